/*
 * Test screen for FilterPopupWindow. It reads stageAndSubject.json from assets, parses it with the
 * shared Gson into MockFilterData, and opens the popup below the line view when the button is
 * tapped. The two selected indices live in selectIdx, start at 5 and 0, are passed to each new
 * popup and are overwritten on confirm, so the next popup opens with the last choice.
 */
package com.lanvonix.yxtrain_android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.view.popup.FilterPopupWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FilterActivity extends AppCompatActivity {

    Context mContext;
    View line;
    /**
     * Two selection indices; onSure copies the popup's result into them.
     */
    int[] selectIdx = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mContext = this;

        ((TextView)this.findViewById(com.facebook.stetho.R.id.title)).setText("FilterTest");

        String jsonStr = getFromAssets(mContext, "stageAndSubject.json");
        // If the asset cannot be read, getFromAssets returns an empty string and Gson returns null
        // for it, so the popup is then built with null data.
        final MockFilterData data=RequestBase.getGson().fromJson(jsonStr,MockFilterData.class);
        line=findViewById(R.id.line);
        findViewById(R.id.btn_show_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopupWindow(data);
            }
        });
        selectIdx[0]=5;
        selectIdx[1]=0;
    }

    private void initPopupWindow(final MockFilterData data){
        // A new popup is created on each tap, so the previous selection is restored from selectIdx
        // after it is shown.
        final FilterPopupWindow filterPopupWindow= new FilterPopupWindow(mContext, data);
        filterPopupWindow.showAsDropDown(line);
        filterPopupWindow.setSelectedButton(selectIdx);
        filterPopupWindow.setOnCancelListener(new FilterPopupWindow.OnCancelListener() {
            @Override
            public void onCancel() {
                filterPopupWindow.dismiss();
            }
        });
        filterPopupWindow.setOnSureListener(new FilterPopupWindow.OnSureListener() {
            @Override
            public void onSure(int[] obj) {
                filterPopupWindow.dismiss();
                selectIdx[0]=obj[0];
                selectIdx[1]=obj[1];
                Log.e("frc",obj[0]+"   :    "+obj[1]);
            }
        });
    }

    /**
     * Joins the asset's lines with their line breaks dropped. Any failure returns an empty string,
     * and the reader is closed in finally whether or not reading succeeded.
     */
    public static String getFromAssets(Context context, String fileName){
        String Result="";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";

            while((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }
}
