/*
 * Plain Activity whose creation only calls the base implementation and sets no content view.
 */
package com.quabezo.japansdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotifyActivity extends Activity {
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



}
