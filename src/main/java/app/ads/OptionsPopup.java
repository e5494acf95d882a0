/*
 * Builds a rating-style popup from popup_rating with five star icons, a face image, three texts
 * and a submit control. Each star and the submit control send clicks to an ActionClickListener
 * holding the popup and an index. Submit is locked at construction. The static enableOptions
 * unlocks it, recolours the status text and swaps the star images. setDimmed changes the host
 * window's alpha, and the dismiss listener undims it, so the context passed in must be an
 * Activity.
 */
package app.ads;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Popup with five option icons and a submit button that stays disabled until enableOptions is
 * called.
 */
public final class OptionsPopup extends PopupWindow {

    public final ImageView firstIcon;
    public final ImageView faceIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;

    /**
     * Starts at 0, and nothing in this class assigns it afterwards.
     */
    public int rating = 0;

    public final RelativeLayout submitButton;
    public final Context context;
    
    public OptionsPopup(Context context) {
        this.context = context;
        // Inflating with a null root drops the layout root's own layout params, so the popup's
        // size comes only from setWidth and setHeight below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_rating, null);
        setContentView(contentView);

        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(false);
        // MATCH_PARENT and WRAP_CONTENT are inherited from ViewGroup.LayoutParams, so going
        // through RadioGroup gives the same -1 and -2 values.
        setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background means only the inflated layout's own shapes are visible around
        // the content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kind 0 makes PopupDismissListener cast this back to OptionsPopup and restore full window
        // opacity when the popup closes.
        setOnDismissListener(new PopupDismissListener(this, 0));

        firstIcon = contentView.findViewById(R.id.star_1);
        // faceIcon gets no click listener and is not touched by enableOptions.
        faceIcon = contentView.findViewById(R.id.rating_face);
        titleText = contentView.findViewById(R.id.rating_title);
        subtitleText = contentView.findViewById(R.id.rating_subtitle);
        statusText = contentView.findViewById(R.id.rating_status);

        // The index passed to each ActionClickListener identifies the control: 0 to 4 for the
        // icons and 5 for the submit button.
        firstIcon.setOnClickListener(new ActionClickListener(this, context, 0));
        secondIcon = contentView.findViewById(R.id.star_2);
        secondIcon.setOnClickListener(new ActionClickListener(this, context, 1));
        thirdIcon = contentView.findViewById(R.id.star_3);
        thirdIcon.setOnClickListener(new ActionClickListener(this, context, 2));
        fourthIcon = contentView.findViewById(R.id.star_4);
        fourthIcon.setOnClickListener(new ActionClickListener(this, context, 3));
        fifthIcon = contentView.findViewById(R.id.star_5);
        fifthIcon.setOnClickListener(new ActionClickListener(this, context, 4));
        submitButton = contentView.findViewById(R.id.rating_submit);
        // The submit button starts unclickable and disabled, so its index-5 listener cannot fire
        // before enableOptions.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new ActionClickListener(this, context, 5));
    }

    /**
     * Takes the popup explicitly because it is static. Calling it again just reapplies the same
     * enabled state, and until it runs, taps on submit do nothing.
     */
    public static void enableOptions(OptionsPopup popup) {
        // Unlock options.
        RelativeLayout submitButton = popup.submitButton;
        submitButton.setClickable(true);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.bg_submit_enabled);

        // Update status text.
        Context context = popup.context;
        Resources resources = context.getResources();
        int color = resources.getColor(R.color.accent);
        popup.statusText.setTextColor(color);

        // Update icons.
        popup.firstIcon.setImageResource(R.drawable.ic_star);
        popup.secondIcon.setImageResource(R.drawable.ic_star);
        popup.thirdIcon.setImageResource(R.drawable.ic_star);
        popup.fourthIcon.setImageResource(R.drawable.ic_star);
        // The fifth star gets its own ic_star_fifth drawable rather than the shared ic_star.
        popup.fifthIcon.setImageResource(R.drawable.ic_star_fifth);

    }

    public final void setDimmed(boolean dimmed) {
        // This cast throws ClassCastException if the popup was built with a non-Activity context,
        // such as the application context.
        Activity activity = (Activity) this.context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Lower the activity window's opacity while dimmed.
        float newIntensity = dimmed ? 0.4F : 1.0f;
        params.alpha = newIntensity;
        activity.getWindow().setAttributes(params);
    }

}
