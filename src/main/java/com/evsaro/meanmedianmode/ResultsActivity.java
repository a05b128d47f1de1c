/*
 * Shows the results screen by copying each string extra of the starting intent into its text view.
 */
package com.evsaro.meanmedianmode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ResultsActivity extends AppCompatActivity {
    // Each extra that MainActivity puts is shown in the view of the same name.
    final String[] extraArray = {"txt_mean", "txt_median", "txt_mode", "txt_range", "txt_dataset"};
    /**
     * Kept parallel to extraArray, so index i of one pairs with index i of the other; the tests
     * read the views in this order.
     */
    final int[] txtIdArray = {R.id.txt_mean, R.id.txt_median, R.id.txt_mode, R.id.txt_range, R.id.txt_dataset};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        for (int i = 0; i < txtIdArray.length; i++) {
            ((TextView) findViewById(txtIdArray[i])).setText(getIntent().getStringExtra(extraArray[i]));
        }
    }
}
