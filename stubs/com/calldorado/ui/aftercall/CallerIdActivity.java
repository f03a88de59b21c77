// Stand-in for the Calldorado caller-ID SDK's after-call page (vendor repository only).
package com.calldorado.ui.aftercall;

import android.app.Activity;

public class CallerIdActivity extends Activity {
}
