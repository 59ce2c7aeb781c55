/*
 * Screen for entering a line of text and choosing its colour, font and shadow before handing the
 * text back to the caller. onCreate sizes every row, label, field and button from
 * screen.designWidth and designHeight. It then loads the saved shadow flag, colour and font index
 * from AppHelper and builds a colour dialog and a font dialog. The dialogs report back through
 * onColorSelected and onTypefaceSelected, which store the choice in AppHelper and restyle the
 * preview at once. Save returns the trimmed text as the PATH extra with RESULT_OK; cancel, back
 * and a tap on blank close without setting a result.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bramerel.art.blend.box.window.multi.databinding.ActivityTextBinding;

import app.config.AdManager;
import app.config.AppConfig;
import helper.AppHelper;

import view.ColorPickerDialog;
import view.TypefaceDialog;

public class TextActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialog.ColorSelectedListener, TypefaceDialog.TypefaceSelectedListener {

    /**
     * Shared singleton holding the design dimensions, the default typeface and the typefaces array
     * used below.
     */
    AppConfig screen = AppConfig.getInstance();
    ActivityTextBinding binding;
    ColorPickerDialog colorDialog;
    TypefaceDialog fontDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdManager.getInstance().showInterstitial(this,false);

        AdManager.getInstance().showBanner(this, binding.adbar);


        // The banner is requested first and only hidden afterwards when ad-free, so isAdFree
        // affects visibility only.
        if(AppHelper.isAdFree())
            binding.adbar.setVisibility(View.GONE);


        // Sizes are scaled from a 720x1280 reference layout to the actual screen.
        int dp_10 = screen.designHeight * 10 / 1280;
        // Integer division truncates: with designHeight 1920, dp_30 is 1920*30/1280 = 45 and dp_10
        // is 15.
        int dp_30 = screen.designHeight * 30 / 1280;
        int dp_100 = screen.designHeight * 100 / 1280;

        // One LayoutParams object is shared by all four rows, so changing it later would resize
        // every row together.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp_100);
        layoutParams.topMargin = dp_30;
        layoutParams.bottomMargin = dp_10;
        binding.textLinear.setLayoutParams(layoutParams);
        binding.textsizeLinear.setLayoutParams(layoutParams);
        binding.colorLinear.setLayoutParams(layoutParams);
        binding.fontLinear.setLayoutParams(layoutParams);


        // These use the 720 width base, except dp_15, which uses the height; designWidth 1080
        // gives dp_180 = 270 and dp_30_ = 45.
        int dp_5 = screen.designWidth * 5 / 720;
        int dp_10_ = screen.designWidth * 10 / 720;
        int dp_15 = screen.designHeight * 15 / 1280;
        int dp_30_ = screen.designWidth * 30 / 720;
        int dp_60 = screen.designWidth * 60 / 720;
        int dp_180 = screen.designWidth * 180 / 720;

        // All four labels share one fixed width and left margin through this single params object.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(dp_180, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = dp_30_;
        binding.textText.setLayoutParams(labelParams);
        binding.textsizeText.setLayoutParams(labelParams);
        binding.colorText.setLayoutParams(labelParams);
        binding.fontText.setLayoutParams(labelParams);

        int dp_80 = screen.designHeight * 80 / 1280;
        int dp_400 = screen.designWidth * 400 / 720;

        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(dp_400, dp_80);
        binding.editText.setLayoutParams(editTextParams);
        binding.editText.setPadding(dp_10_, 0, dp_10_, 0);

        int dp_90 = screen.designHeight * 90 / 1280;

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp_90);
        bottomParams.topMargin = dp_30;
        binding.bottomLinear.setLayoutParams(bottomParams);


        int dp_150 = screen.designWidth * 150 / 720;

        // Cancel and save share these params, so both buttons always have the same size and
        // margins.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp_150, dp_90);
        buttonParams.leftMargin = dp_5;
        buttonParams.rightMargin = dp_5;
        buttonParams.bottomMargin = dp_15;

        binding.cancelBtn.setLayoutParams(buttonParams);

        binding.saveBtn.setLayoutParams(buttonParams);

        int dp_80_ = screen.designHeight * 80 / 1280;

        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(dp_80_, dp_80_);

        binding.color.setLayoutParams(colorParams);

        LinearLayout.LayoutParams changeButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        changeButtonParams.leftMargin = dp_60;

        binding.changeColor.setLayoutParams(changeButtonParams);
        binding.changeFont.setLayoutParams(changeButtonParams);


        // The product is divided as ints before it becomes a float, so designWidth 1080 gives
        // 1080*35/720 = 52, not 52.5; the size is applied in raw pixels through COMPLEX_UNIT_PX.
        float textSize = (screen.designWidth *35/ 720);


        binding.textText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.textsizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.colorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.fontText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.fontSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        binding.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        binding.saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        // Every text view gets the default typeface first; the preview and the field are set again
        // from the saved font index further down.
        binding.textText.setTypeface(screen.typeface);

        binding.textsizeText.setTypeface(screen.typeface);

        binding.colorText.setTypeface(screen.typeface);

        binding.fontText.setTypeface(screen.typeface);

        binding.editText.setTypeface(screen.typeface);

        binding.fontSelected.setTypeface(screen.typeface);


        binding.cancelBtn.setTypeface(screen.typeface);

        binding.saveBtn.setTypeface(screen.typeface);




        binding.changeColor.setOnClickListener(this);

        binding.changeFont.setOnClickListener(this);

        binding.cancelBtn.setOnClickListener(this);

        binding.saveBtn.setOnClickListener(this);



        // The checkbox starts from the stored flag, and each toggle writes straight back to
        // AppHelper with no separate save step.
        binding.checkShadow.setChecked(AppHelper.isShadowEnabled());


        binding.checkShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppHelper.setShadowEnabled(isChecked);
            }
        });

        // Tapping the blank area closes the screen the same way back does, without setting a
        // result.
        binding.blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                // Called after finish so the closing animation replaces the default exit
                // transition.
                overridePendingTransition(0, R.anim.from_middletobottom);
                AdManager.getInstance().showInterstitial(TextActivity.this,true);

            }
        });


        // The stored colour seeds the field's text colour, the swatch and the dialog's starting
        // colour.
        binding.editText.setTextColor(AppHelper.getTextColor());
        binding.color.setBackgroundColor(AppHelper.getTextColor());
        colorDialog = new ColorPickerDialog(this, AppHelper.getTextColor(), this);


        // The saved index must lie inside screen.typefaces or this throws
        // ArrayIndexOutOfBoundsException; these calls override the default typeface set above, so
        // they must come after it.
        binding.fontSelected.setTypeface(screen.typefaces[AppHelper.getFontIndex()]);

        binding.editText.setTypeface(screen.typefaces[AppHelper.getFontIndex()]);




        // Both dialogs are built once here, and onClick only shows them.
        fontDialog = new TypefaceDialog(this, screen.typefaces, this);
    }



    @Override
    public void onBackPressed() {
        // Same close path as a tap on blank: no result, a slide-out animation, then an
        // interstitial.
        finish();
        overridePendingTransition(0,R.anim.from_middletobottom);
        AdManager.getInstance().showInterstitial(this,true);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding's fields.
        if(view == binding.changeColor)
        {
            if(colorDialog!=null)
            {
                // Skips show when the dialog is already open.
                if(!colorDialog.isShowing())
                {
                    colorDialog.show();
                }
            }

        }
        else if(view == binding.changeFont)
        {
            if(fontDialog!=null)
            {
                if(!fontDialog.isShowing()) {
                    fontDialog.show();
                }
            }
        }
        else if(view == binding.cancelBtn)
        {
            // Cancel closes without a result and, unlike save and back, shows no interstitial.
            finish();
            overridePendingTransition(0,R.anim.from_middletobottom);
        }
        else if(view == binding.saveBtn)
        {
            // Whitespace-only input such as three spaces trims to length 0, so it only shows the
            // toast and the screen stays open.
            if(binding.editText.getText().toString().trim().length() > 0)
            {
                // The launching intent is reused, so any extras the caller passed come back along
                // with PATH.
                Intent intent = getIntent();
                intent.putExtra("PATH", binding.editText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0,R.anim.from_middletobottom);
                AdManager.getInstance().showInterstitial(this,true);
            }
            else
                Toast.makeText(this, "Please insert text!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onColorSelected(int color) {
        // The colour is stored first, then the swatch and the field are repainted; the colour
        // dialog is not dismissed here.
        AppHelper.setTextColor(color);
        binding.color.setBackgroundColor(color);
        binding.editText.setTextColor(color);
    }

    @Override
    public void onTypefaceSelected(int position) {
        // position indexes screen.typefaces, the same array given to the font dialog; the dialog
        // is dismissed before the preview and the field switch to that typeface.
        AppHelper.setFontIndex(position);
        if(fontDialog!=null)
        {
            if(fontDialog.isShowing())
            {
                fontDialog.dismiss();
            }
        }
        binding.fontSelected.setTypeface(screen.typefaces[position]);
        binding.editText.setTypeface(screen.typefaces[position]);
    }
}
