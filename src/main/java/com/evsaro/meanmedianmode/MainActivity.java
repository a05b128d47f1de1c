/*
 * Turns a keypad-typed, comma-separated list of numbers into mean, median, mode and range, and
 * hands them as formatted strings to ResultsActivity. onCreate sends the keypad, AC and DEL
 * buttons to the activity's own onClick, which only edits the input text. The done button gets its
 * own listener, which validates, parses and computes. The flag fields illegalInput and parseError
 * are reset inside that listener and checked in order: a leading comma or a token with two dots
 * stops parsing, and a number that fails to parse stops the statistics.
 */
package com.evsaro.meanmedianmode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the shared click listener for the keypad, AC and DEL buttons; done is handled
 * separately in onCreate.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Button delButton, acButton, doneButton;
    TextView input;
    String modeType;
    int noMode;

    /**
     * Set to 1 when validation rejects the text; any value other than 1 lets parsing go ahead.
     */
    int illegalInput = 0;
    /**
     * Keypad button ids, index-aligned with buttons so that onClick can map a clicked id back to
     * its Button and read its label.
     */
    final int[] btnIdArray = {R.id.button, R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6,R.id.button7,R.id.button8,
                               R.id.button9,R.id.button10, R.id.button11, R.id.button12, R.id.button13};
    final Button[] buttons = new Button[btnIdArray.length];
    /**
     * Set to 1 when Double.parseDouble throws, which stops the statistics and the launch of the
     * results screen.
     */
    int parseError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setSubtitle("Calculator");

        // Each button must be found and given a listener before it is pressed; a missing id here
        // would make setOnClickListener fail on null.
        parseError = 0;
        for (int i=0; i< btnIdArray.length;i++){
            buttons[i] = findViewById(btnIdArray[i]);
            buttons[i].setOnClickListener(this);
        }

        acButton = findViewById(R.id.ac);
        delButton = findViewById(R.id.del);

        acButton.setOnClickListener(this);
        delButton.setOnClickListener(this);

        doneButton = findViewById(R.id.done);
        input = findViewById(R.id.input);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                parseError = 0;
                // Empty input does nothing at all: no toast and no results screen.
                if (input.getText().length() > 0) {


                    // Formats with at most four decimals and no trailing zeros, so 2.5 shows as
                    // "2.5" and 5/3 as "1.6667".
                    DecimalFormat df = new DecimalFormat("#.####");

                    String inputTxt = input.getText().toString();
                    StringBuilder inputBFR = new StringBuilder();
                    inputBFR.append(inputTxt);
                    illegalInput = 0;

                    // Safe to read because the length was checked above.
                    char firstChar = inputBFR.charAt(0);

                    if(firstChar == ',') {
                        Toast.makeText(getApplicationContext(),"Illegal input", Toast.LENGTH_LONG).show();
                        illegalInput = 1;
                    }

                    // These tokens come from the raw text and are used only for the dot check; the
                    // commas are collapsed in inputBFR below, and parsing re-splits that buffer.
                    String[] tokens = inputTxt.split("\\s*,\\s*");

                    // A single pass can leave pairs behind, because after a delete the scan moves
                    // past the new neighbour: ",,," becomes ",," in one pass. Repeating the pass
                    // lets longer runs shrink down to one comma.
                    for(int o = 0;o<50;o++){ //condesnses the string for multiple commas to fit into tokens approriately

                        for(int u = 0;u < (inputBFR.length()-1);u++) {

                            char currentChar = inputBFR.charAt(u);
                            char nextChar = inputBFR.charAt(u+1);

                            if ((currentChar == ',') && (nextChar == ',')) {
                                inputBFR.deleteCharAt(u+1);
                            }
                        }
                    }//end of the for loop

                    // Counts the dots in each token and rejects a token such as "1.2.3" at the
                    // second dot, while "1.5" passes.
                    for(int u = 0;u < tokens.length;u++){
                        int count = 0;
                        String lined = tokens[u];

                        for(int q = 0;q<lined.length();q++){
                            char curr = lined.charAt(q);

                            if(curr=='.'){
                                count = count + 1;
                                if(count>1){
                                    illegalInput = 1;
                                    break;
                                }
                            }
                        }
                        //allows for inputs of just numbers on lines without allowing multiple periods on the same lines
                    }

                    if(illegalInput == 1) {
                        Toast.makeText(getApplicationContext(),"Illegal input", Toast.LENGTH_LONG).show();
                    }

                    if (illegalInput != 1) {
                        // Re-splitting the collapsed text keeps empty tokens out of the list that
                        // gets parsed.
                        inputTxt = inputBFR.toString();
                        tokens = inputTxt.split("\\s*,\\s*");

                        List<Double> listDbl = new ArrayList<Double>();

                        // One bad token, such as "." on its own, ends the whole parse, and listDbl
                        // is then not used.
                        try {
                            for (String number : tokens) { //for each number in the string of data.. make Double object
                                listDbl.add(Double.parseDouble(number)); //adding it to the list of Doubles

                            }
                        } catch (NumberFormatException e) {
                            parseError = 1;
                            Toast.makeText(getApplicationContext(), "Illegal input", Toast.LENGTH_SHORT).show();
                        }

                        if(parseError!=1){

                                double totalSum = 0;
                                List<Double> freqList = new ArrayList<>();

                                ArrayList<Double> dataf = new ArrayList<Double>(listDbl);
                                // The set holds each distinct value once, and freqList.get(i) is
                                // the count of valueList.get(i); for 1,2,2 the counts are 1
                                // and 2 in the set's own order.
                                Set<Double> distinctValues = new HashSet<>(dataf);
                                List<Double> valueList = new ArrayList<Double>(distinctValues);
                                double freq;
                                for (double d1 : valueList) {
                                    freq = Collections.frequency(dataf, d1);
                                    freqList.add(freq);
                                }
                                // noMode ends as 0 as soon as any value occurs more than once, and
                                // as 1 when every count is 1.
                                for (int i = 0; i < freqList.size(); i++) {
                                    if (freqList.get(i) > 1) {
                                        noMode = 0;
                                        break;
                                    } else{
                                        noMode = 1;
                                    }
                                }

                                List<Double> freqListForComparison = new ArrayList<>(); //make another list that is identical to freqList
                                List<Double> modeList = new ArrayList<>(); //blank list
                                freqListForComparison.addAll(freqList); //add all of freqList to this list

                                // Only freqList is sorted, so its last element is the highest
                                // count, while the copy keeps the order that matches valueList.
                                Collections.sort(freqList); //sort freqList
                                double modeTopFreq;
                                StringBuilder modeFormated = new StringBuilder();
                                // Every value whose count equals the highest count is a mode. For
                                // 1,2,2,3,3 both 2 and 3 are added, in the set's own order.
                                for (int i = 0; i < valueList.size(); i++) { //for each freq in list

                                    if (freqListForComparison.get(i).equals(freqList.get(freqList.size() - 1))) { //checking if each element on freqListForComparison equals last (highest element) on freqList
                                        modeTopFreq = valueList.get(i); //get that index on valueList and set it to modeTopFreq
                                        modeList.add(modeTopFreq); //also add it to a list
                                        modeFormated.append(df.format(modeTopFreq)).append(", ");
                                    }
                                }
                                // These two deletes remove the trailing ", " left by the last
                                // append; at least one value always matches the highest count.
                                modeFormated.deleteCharAt(modeFormated.length() - 2); //allows for final string to be a proper format
                                modeFormated.deleteCharAt(modeFormated.length() - 1);

                                freqListForComparison.clear();


                                // Sorting is needed before taking the minimum, maximum and median
                                // by index.
                                Collections.sort(listDbl); //sorting the list

                                int n = listDbl.size(); //total number of elements

                                StringBuilder dataFormated = new StringBuilder();
                                for (double val : listDbl) {
                                    totalSum += val; //sum of all elements
                                }

                                for (int i = 0; i < listDbl.size(); i++) {
                                    dataFormated.append(df.format(listDbl.get(i))).append(", "); //to allow it to format correctly
                                }
                                // After sorting, the first and last elements are the minimum and
                                // maximum; for 1,2,2 the range is 2 - 1 = 1.
                                double min = listDbl.get(0);
                                double max = listDbl.get(n - 1);
                                double range = max - min;
                                dataFormated.deleteCharAt(dataFormated.length() - 2); //two delete lines to allow format to appear correct
                                dataFormated.deleteCharAt(dataFormated.length() - 1);

                                // For 1,2,2 the sum is 5 and n is 3, so the mean is 5/3, shown as
                                // "1.6667".
                                double mean = totalSum / n; //defines the mean
                                double median; //defines the median

                                // For even n the median averages the two middle elements: for
                                // 1,2,3,4 that is (3 + 2) / 2 = 2.5. For odd n it is the middle
                                // element, so for 1,2,2 it is the element at index 1, which is 2.
                                if (n % 2 == 0) {
                                    median = (listDbl.get(n / 2) + listDbl.get(n / 2 - 1)) / 2; //this defines the median according to the amount of data
                                } else
                                    median = listDbl.get(n / 2);

                                // When no value repeats, the mode shows as "N/A" instead of
                                // listing every value.
                                if (noMode == 1) { //if there is no mode to be found..
                                    modeType = "N/A";
                                } else {
                                    modeType = modeFormated.toString();
                                }


                                // The results screen reads these five string extras by their keys,
                                // so any renamed key must also be changed on the reading side.
                                Intent intent = new Intent(MainActivity.this, ResultsActivity.class);
                                intent.putExtra("txt_mean", df.format(mean));
                                intent.putExtra("txt_median", df.format(median));
                                intent.putExtra("txt_mode", modeType);
                                intent.putExtra("txt_range", df.format(range));
                                intent.putExtra("txt_dataset", dataFormated.toString());

                                startActivity(intent);
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                            }

                    }

                }


            }
        });
    }

    /**
     * For a keypad button this appends the button's label to the input. DEL removes the last
     * character, and AC clears the input.
     */
    @Override
    public  void onClick(View v) {

        for(int i = 0; i< btnIdArray.length; i++){
            if(v.getId()==btnIdArray[i]){
                input.append(buttons[i].getText().toString());
            }
        }


        if(v.getId() == R.id.del){
            String temp = (input.getText().toString());

            // Guards substring against empty input, where DEL does nothing.
            if (temp.length()>0)
            {
                temp = temp.substring(0, temp.length()-1);

                input.setText(temp);
            }
        }
        if(v.getId() == R.id.ac){
            input.setText("");
        }

    }

}
