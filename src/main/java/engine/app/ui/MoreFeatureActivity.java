/*
 * Shows a promotional banner. The image is loaded with Picasso from the "bannerurl" extra, and a
 * tap on the card opens the "clickurl" extra in whatever app handles ACTION_VIEW. Both values come
 * only from the launching intent, and a missing banner URL leaves the image empty.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.pnd.adshandler.R;

import com.squareup.picasso.Picasso;

public class MoreFeatureActivity extends Activity {
    /**
     * Set in onCreate from the "clickurl" extra. It is null when the extra is absent, and in that
     * case taps on the card do nothing.
     */
    public String clickUrl;


    public void openUrl(Context context, String url) {
        try {
            // A URL that no installed app can handle makes startActivity throw. The exception is
            // caught and printed, and nothing opens.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_feature_layout);
        CardView bottom_layout = findViewById(R.id.cardView_dp);
        ImageView bannerDp1 = findViewById(R.id.image1);
        Intent intent = getIntent();
        clickUrl = intent.getStringExtra("clickurl");
        String bannerurl = intent.getStringExtra("bannerurl");
        if (bannerurl != null) {
            Picasso.get().load(bannerurl).into(bannerDp1);
        }
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getClickUrl(MoreFeatureActivity.this) != null)
                    openUrl(MoreFeatureActivity.this, getClickUrl(MoreFeatureActivity.this));
            }
        });

    }

    /**
     * Static accessor that the click listener uses to read the activity's clickUrl field.
     */
    public static String getClickUrl(MoreFeatureActivity moreFeatureActivity) {
        return moreFeatureActivity.clickUrl;
    }


}
