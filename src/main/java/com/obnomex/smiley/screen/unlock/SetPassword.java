/*
 * Runs a two-stage screen where the user picks a four-key code on a nine-key pad and enters it
 * again to confirm. On a match it saves the code to private shared preferences and finishes with
 * RESULT_OK. Keypad taps append the tapped key's index to code and mark that key in pressed. OK
 * copies code into code2 and switches the labels and button rows to the confirm stage, and Confirm
 * compares the two strings. A self-reposting handler task animates every key marked in pressed,
 * and each reset path clears pressed, counter, code and the dot images together so they stay in
 * step.
 */
package com.obnomex.smiley.screen.unlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SetPassword extends Activity {
    private Button confirmBtn;
    private TextView confirmPass;
    private TextView enterPass;
    private LinearLayout linearConfirmBtn;
    private LinearLayout linearOkBtn;
    private Button okBtn;
    private Button okCancelBtn;
    private Button conCancelBtn;
    private SharedPreferences prefs;
    /**
     * Tick counter for animate, running from 1 to 12; only the values 3, 6 and 9 change any image.
     */
    private int count11 = 0;
    private Boolean keysAnimating = false;
    /**
     * Number of keys entered in the current stage, from 0 to 4; it is also the index of the next
     * dot in points to fill.
     */
    private int counter = 0;
    /**
     * True marks a key already used in the current entry, which both blocks tapping it again and
     * makes animate cycle its images; only slots 0 to 8 are read by the loops.
     */
    private Boolean[] pressed = new Boolean[10];
    /**
     * Only slots 0 to 8 receive views in initialzer, which is why every loop over this array stops
     * below 9.
     */
    private ImageView[] keypadBtn = new ImageView[10];
    private ImageView[] points = new ImageView[4];
    /**
     * Key indices of the current entry as decimal characters; code2 holds the first-stage entry
     * while the confirm stage is shown.
     */
    private String code = "";
    private String code2 = "";
    private Handler handler = new Handler();
    /**
     * Row i holds the frames for key index i; animate reads columns 0 to 2 only.
     */
    private int[][] imags = { new int[]{ R.drawable.cat01_01, R.drawable.cat01_02, R.drawable.cat01_03, R.drawable.cat01_04 }, 
    		new int[]{ R.drawable.cat_01_01, R.drawable.cat_01_02, R.drawable.cat_01_03, R.drawable.cat_01_02 }, 
    		new int[]{ R.drawable.cat04_05, R.drawable.cat04_04, R.drawable.cat04_05, R.drawable.cat04_04 }, 
    		new int[]{ R.drawable.cat05_03, R.drawable.cat05_04, R.drawable.cat05_05, R.drawable.cat05_04 }, 
    		new int[]{ R.drawable.cat03_02, R.drawable.cat03_03, R.drawable.cat03_04, R.drawable.cat03_05 }, 
    		new int[]{ R.drawable.cat07_01, R.drawable.cat07_03, R.drawable.cat07_02, R.drawable.cat07_03 }, 
    		new int[]{ R.drawable.cat08_01, R.drawable.cat08_02, R.drawable.cat08_03, R.drawable.cat08_04 }, 
    		new int[]{ R.drawable.cat09_02, R.drawable.cat09_03, R.drawable.cat09_04, R.drawable.cat09_03 }, 
    		new int[]{ R.drawable.cat10_01, R.drawable.cat10_02, R.drawable.cat10_04, R.drawable.cat10_05 } };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setpassword);
        // This is the same private preferences file that the Confirm handler writes the code into.
        this.prefs = getSharedPreferences(Constant.SHAREFERENCE, MODE_PRIVATE);
        initialzer();
        this.count11 = 0;
        // The first tick runs 100 ms later, after keysAnimating is set below.
        animate();
        this.keysAnimating = true;
        // Each key gets its loop index as a tag, so one listener body serves all nine keys.
        for (int i = 0; i < 9; i++) {
            ImageView keypad = this.keypadBtn[i];
            keypad.setTag(i);
            keypad.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The tag is the loop index, so btn1 appends 0 and btn9 appends 8. Example:
                    // tapping btn3, btn1, btn3, btn9 gives "2", then "20", then ignores the
                    // repeated btn3, then "208" with counter at 3.
                    int index = (Integer) view.getTag();
                    if (SetPassword.this.counter < 4 && !SetPassword.this.pressed[index]) {
                        SetPassword.this.points[SetPassword.this.counter].setImageResource(R.drawable.click_01);
                        SetPassword.this.code = SetPassword.this.code + index;
                        SetPassword.this.counter++;
                        SetPassword.this.pressed[index] = true;
                    }
                }
            });
            this.okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // A shorter entry is ignored, so code2 always holds exactly four distinct
                    // indices when the confirm stage opens.
                    if (SetPassword.this.counter == 4) {
                        SetPassword.this.code2 = SetPassword.this.code;
                        SetPassword.this.code = "";
                        for (int i = 0; i < 9; i++) {
                            if (i < 4) {
                                SetPassword.this.points[i].setImageResource(R.drawable.nonclick_01);
                            }
                            // Setting the sleep image and clearing pressed also stops animate from
                            // changing this key on later ticks.
                            SetPassword.this.keypadBtn[i].setImageResource(R.drawable.sleep);
                            SetPassword.this.pressed[i] = false;
                        }
                        SetPassword.this.counter = 0;
                        SetPassword.this.enterPass.setVisibility(View.GONE);
                        SetPassword.this.confirmPass.setVisibility(View.VISIBLE);
                        SetPassword.this.linearOkBtn.setVisibility(View.GONE);
                        SetPassword.this.linearConfirmBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Clears only the current entry and stays in the first stage.
            this.okCancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    for (int i = 0; i < 9; i++) {
                        if (i < 4) {
                            SetPassword.this.points[i].setImageResource(R.drawable.nonclick_01);
                        }
                        SetPassword.this.keypadBtn[i].setImageResource(R.drawable.sleep);
                        SetPassword.this.pressed[i] = false;
                    }
                    SetPassword.this.counter = 0;
                    SetPassword.this.code = "";
                }
            });
            // Returns to the first stage; code2 is left as it is and gets overwritten by the next
            // successful OK.
            this.conCancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    for (int i = 0; i < 9; i++) {
                        if (i < 4) {
                            SetPassword.this.points[i].setImageResource(R.drawable.nonclick_01);
                        }
                        SetPassword.this.keypadBtn[i].setImageResource(R.drawable.sleep);
                        SetPassword.this.pressed[i] = false;
                    }
                    SetPassword.this.counter = 0;
                    SetPassword.this.code = "";
                    SetPassword.this.enterPass.setVisibility(View.VISIBLE);
                    SetPassword.this.confirmPass.setVisibility(View.GONE);
                    SetPassword.this.linearOkBtn.setVisibility(View.VISIBLE);
                    SetPassword.this.linearConfirmBtn.setVisibility(View.GONE);
                }
            });
            this.confirmBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Confirm does not check counter, so an entry shorter than four keys fails
                    // this comparison, because code2 has four characters.
                    if (!SetPassword.this.code2.equals(SetPassword.this.code)) {
                        for (int i = 0; i < 9; i++) {
                            if (i < 4) {
                                SetPassword.this.points[i].setImageResource(R.drawable.nonclick_01);
                            }
                            SetPassword.this.keypadBtn[i].setImageResource(R.drawable.sleep);
                            SetPassword.this.pressed[i] = false;
                        }
                        Toast.makeText(SetPassword.this.getApplicationContext(), "Password not Set", Toast.LENGTH_SHORT).show();
                        // code is emptied first so that the next line empties code2 as well,
                        // sending the user back to choose a new code from scratch.
                        SetPassword.this.code = "";
                        SetPassword.this.code2 = SetPassword.this.code;
                        SetPassword.this.counter = 0;
                        SetPassword.this.enterPass.setVisibility(View.VISIBLE);
                        SetPassword.this.confirmPass.setVisibility(View.GONE);
                        SetPassword.this.linearOkBtn.setVisibility(View.VISIBLE);
                        SetPassword.this.linearConfirmBtn.setVisibility(View.GONE);
                        return;
                    }
                    SharedPreferences.Editor prefsEditor = SetPassword.this.prefs.edit();
                    prefsEditor.putString(Constant.PREF_Password, SetPassword.this.code2);
                    // commit writes synchronously, so the stored code is in place before finish
                    // runs.
                    prefsEditor.commit();
                    Toast.makeText(SetPassword.this.getApplicationContext(), "Set Password Sucessfully  " + SetPassword.this.code, Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    // RESULT_OK is the caller's signal that a new code was saved.
                    SetPassword.this.setResult(RESULT_OK, returnIntent);
                    SetPassword.this.finish();
                }
            });
        }
    }

    /**
     * Binds the views from the setpassword layout and must run after setContentView, because
     * findViewById finds nothing before the content view exists.
     */
    void initialzer() {
        this.linearOkBtn = (LinearLayout) findViewById(R.id.linear_Ok_btn);
        this.linearConfirmBtn = (LinearLayout) findViewById(R.id.linear_Confirm_btn);
        this.enterPass = (TextView) findViewById(R.id.textView1);
        this.confirmPass = (TextView) findViewById(R.id.textView2);
        this.okBtn = (Button) findViewById(R.id.ok);
        this.okCancelBtn = (Button) findViewById(R.id.cancel);
        this.confirmBtn = (Button) findViewById(R.id.confirm);
        this.conCancelBtn = (Button) findViewById(R.id.cancel2);
        this.points[0] = (ImageView) findViewById(R.id.imagview1);
        this.points[1] = (ImageView) findViewById(R.id.imagview2);
        this.points[2] = (ImageView) findViewById(R.id.imagview3);
        this.points[3] = (ImageView) findViewById(R.id.imagview4);
        this.keypadBtn[0] = (ImageView) findViewById(R.id.btn1);
        this.keypadBtn[1] = (ImageView) findViewById(R.id.btn2);
        this.keypadBtn[2] = (ImageView) findViewById(R.id.btn3);
        this.keypadBtn[3] = (ImageView) findViewById(R.id.btn4);
        this.keypadBtn[4] = (ImageView) findViewById(R.id.btn5);
        this.keypadBtn[5] = (ImageView) findViewById(R.id.btn6);
        this.keypadBtn[6] = (ImageView) findViewById(R.id.btn7);
        this.keypadBtn[7] = (ImageView) findViewById(R.id.btn8);
        this.keypadBtn[8] = (ImageView) findViewById(R.id.btn9);
        // Boolean array slots start as null, so each must be set before any click handler unboxes
        // pressed[index] or a NullPointerException follows.
        for (int j = 0; j < 10; j++) {
            this.pressed[j] = false;
        }
    }

    // Cycles the images of selected keypad buttons every 100 ms
    private void animate() {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (SetPassword.this.keysAnimating) {
                    // Example cycle: count11 goes 1 to 12 and then back to 1, so a selected key
                    // shows frame 0 at tick 3, frame 1 at tick 6 and frame 2 at tick 9. Frame 2
                    // stays until tick 3 of the next cycle, so with 100 ms ticks the frames last
                    // 300, 300 and 600 ms in a 1.2 s loop.
                    if (SetPassword.this.count11 == 12) {
                        SetPassword.this.count11 = 0;
                    }
                    SetPassword.this.count11++;
                    // Keys whose pressed flag is false keep whatever image they have, which is the
                    // sleep image after any reset.
                    for (int i = 0; i < 9; i++) {
                        if (SetPassword.this.pressed[i]) {
                            if (SetPassword.this.count11 == 3) {
                                SetPassword.this.keypadBtn[i].setImageResource(SetPassword.this.imags[i][0]);
                            } else if (SetPassword.this.count11 == 6) {
                                SetPassword.this.keypadBtn[i].setImageResource(SetPassword.this.imags[i][1]);
                            } else if (SetPassword.this.count11 == 9) {
                                SetPassword.this.keypadBtn[i].setImageResource(SetPassword.this.imags[i][2]);
                            }
                        }
                    }
                }
                // Re-posts itself every 100 ms whether or not keysAnimating is set, until onDestroy
                // removes it.
                SetPassword.this.animate();
            }
        }, 100);
    }

    /**
     * Removing every callback with a null token ends the self-reposting animate loop; without it,
     * the runnable would keep firing and keep a reference to this activity after it is destroyed.
     */
    protected void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
