// Small working replacement for the rate-me dialog library (com.androidsx.rateme), which no registry
// serves: a dialog with the app's icon and name, stars and a rate button in the colours it is given;
// rating opens the app's store page (market://details?id=<package>).
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle settings = getArguments();
        Context context = getActivity();

        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(settings.getInt("headerBackgroundColor"));
        ImageView icon = new ImageView(context);
        icon.setImageResource(settings.getInt("appIcon"));
        header.addView(icon);
        TextView name = new TextView(context);
        name.setText(settings.getString("appName"));
        name.setTextColor(settings.getInt("bodyTextColor"));
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(settings.getInt("iconCloseColorFilter"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        header.addView(close);

        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(settings.getInt("defaultNumberOfStars"));

        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setTextColor(settings.getInt("rateButtonTextColor"));
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(settings.getInt("rateButtonPressedBackgroundColor")));
        rateBackground.addState(new int[0], new ColorDrawable(settings.getInt("rateButtonBackgroundColor")));
        rate.setBackground(rateBackground);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + settings.getString("appPackageName"))));
                dismiss();
            }
        });

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(settings.getInt("bodyBackgroundColor"));
        body.addView(header);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        body.addView(rate);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }

    public static class Builder {
        private final Bundle settings = new Bundle();

        public Builder(String appPackageName, String appName) {
            settings.putString("appPackageName", appPackageName);
            settings.putString("appName", appName);
        }

        private Builder set(String key, int value) {
            settings.putInt(key, value);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            return set("headerBackgroundColor", color);
        }

        public Builder setBodyBackgroundColor(int color) {
            return set("bodyBackgroundColor", color);
        }

        public Builder setBodyTextColor(int color) {
            return set("bodyTextColor", color);
        }

        public Builder setIconCloseColorFilter(int color) {
            return set("iconCloseColorFilter", color);
        }

        public Builder setRateButtonBackgroundColor(int color) {
            return set("rateButtonBackgroundColor", color);
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            return set("rateButtonPressedBackgroundColor", color);
        }

        public Builder setRateButtonTextColor(int color) {
            return set("rateButtonTextColor", color);
        }

        public Builder setDefaultNumberOfStars(int stars) {
            return set("defaultNumberOfStars", stars);
        }

        public Builder showAppIcon(int icon) {
            return set("appIcon", icon);
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(settings);
            return dialog;
        }
    }
}
