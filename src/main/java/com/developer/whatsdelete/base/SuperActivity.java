/*
 * Base activity for screens that use a presenter. onCreate inflates the layout from getLayoutId,
 * builds the presenter through createPresenter and caches the AHandler instance; subclasses supply
 * both abstract methods. It also offers helpers for toolbar setup, status-bar translucency, ad
 * banners and interstitials, and fragment swapping. A confirm dialog routes its buttons to a
 * DialogActionListner, and permission results are forwarded to runtimeCallback when one is set.
 */
package com.developer.whatsdelete.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.callback.IRuntimeCallback;

import engine.app.adshandler.AHandler;

public abstract class SuperActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Null until onCreate has run createPresenter.
     */
    public T presenter;

    public AHandler adHandler;
    /**
     * Stays null unless a subclass assigns it; while null, permission results stop after the super
     * call.
     */
    public IRuntimeCallback runtimeCallback;
    public Toolbar toolbar;

    /**
     * Clears any previous children first so repeated calls do not stack banners; the null check
     * only guards that clearing, so the container must not be null or addView throws.
     */
    public void addAdsBanner(String placement, ViewGroup linearLayout) {
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        linearLayout.addView(AHandler.h0().Y(this, placement));
    }

    public void showInterstitial(String adKey, String screenName) {
        // Relies on adHandler, which is assigned in onCreate, so call this only after onCreate;
        // the last argument passed is false.
        adHandler.i1(this, adKey, screenName, false);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before createPresenter, so a subclass's createPresenter can
        // already find views.
        setContentView(getLayoutId());
        presenter = createPresenter();
        adHandler = AHandler.h0();
    }


    public final void onToolbarBackClick(View view) {
        finish();
    }

    public final void onToolbarCloseClick(View view) {
        finish();
    }

    /**
     * Does nothing when there is no support action bar; hiding the bar makes the status bar
     * translucent, and showing it clears that flag.
     */
    public void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        if (visible) {
            actionBar.show();
            setStatusBarTranslucent(false);
        } else {
            actionBar.hide();
            setStatusBarTranslucent(true);
        }
    }

    public void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Clears the translucent flag through a copy of the attributes and then also drops
            // FLAG_LAYOUT_NO_LIMITS.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void resetStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Besides clearing translucency, this sets the status bar to the app bar colour.
        getWindow().setStatusBarColor(getResources().getColor(R.color.appbar_bg_color));
    }

    /**
     * The layout must contain a Toolbar with id toolbar. The navigation listener is set twice when
     * displayClose is true, but both handlers just finish, so the behaviour is the same.
     */
    public void setupToolbar(String title, boolean displayClose) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClick);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setTitle(title);
        if (displayClose) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(this::onToolbarCloseClick);
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    public abstract T createPresenter();

    public void loadFragment(Fragment fragment) {
        // Replaces whatever is in fragment_container; commit is asynchronous, so the fragment is
        // not attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void showConfirmDialog(String msg, String positiveBtnText, String negaiveBtnText,
                                     DialogActionListner dialogActionListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenation turns a null message into the text "null" instead of throwing.
        builder.setMessage("" + msg);
        builder.setCancelable(true);

        builder.setPositiveButton(positiveBtnText,
                (dialog, position) -> onPositiveClick(dialogActionListner, dialog, position));
        builder.setNegativeButton(negaiveBtnText,
                (dialog, position) -> onNegativeClick(dialogActionListner, dialog, position));

        // Back or other cancellation is reported as onCancel; outside taps are disabled below, so
        // they do not trigger it.
        builder.setOnCancelListener(dialog -> onCancelled(dialogActionListner, dialog));

        AlertDialog dialogBox = builder.create();
        try {
            dialogBox.setCanceledOnTouchOutside(false);
            // A dialog is not shown for an activity that is finishing, and any exception from show
            // is printed and the dialog is dropped.
            if (!isFinishing()) {
                dialogBox.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses first and then notifies; both steps tolerate null.
     */
    public static void onPositiveClick(DialogActionListner dialogActionListner, DialogInterface dialog, int position) {
        if (dialog != null)
            dialog.dismiss();
        if (dialogActionListner != null)
            dialogActionListner.onConfirm();
    }

    public static void onNegativeClick(DialogActionListner dialogActionListner, DialogInterface dialog, int position) {
        if (dialog != null)
            dialog.dismiss();
        if (dialogActionListner != null)
            dialogActionListner.onCancel();
    }

    /**
     * No dismiss is needed, because a cancelled dialog is already closing.
     */
    public static void onCancelled(DialogActionListner dialogActionListner, DialogInterface dialog) {
        if (dialogActionListner != null)
            dialogActionListner.onCancel();
    }

    /**
     * Both the negative button and cancellation call onCancel, so an implementation cannot tell
     * them apart.
     */
    public interface DialogActionListner {
        void onConfirm();

        void onCancel();
    }

    public void showToast(String msg) {
        // Null messages are shown as "null" for the same reason as in the dialog.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first, so fragments get the result before the forwarded callback
        // does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (runtimeCallback != null)
            runtimeCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
