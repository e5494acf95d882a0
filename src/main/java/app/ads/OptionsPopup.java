package app.ads;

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
 * Popup with five option icons and a lock layout that stays disabled until enableOptions is
 * called.
 */
public final class OptionsPopup extends PopupWindow {

    public final ImageView firstIcon;
    public final ImageView closeIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;

    public int selectedIndex = 0;

    public final RelativeLayout lockLayout;
    public final Context context;
    
    public OptionsPopup(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's XML layout params are not applied. Width and
        // height are set explicitly below.
        View cV = LayoutInflater.from(context).inflate(2131558479, null);
        setContentView(cV);

        setAnimationStyle(2132018291);
        setOutsideTouchable(false);
        setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, so only the inflated layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissing the popup by any route restores the activity window to full opacity.
        setOnDismissListener(new PopupDismissListener(this, 0));

        firstIcon = cV.findViewById(2131362060);
        closeIcon = cV.findViewById(2131362057);
        titleText = cV.findViewById(2131362375);
        subtitleText = cV.findViewById(2131362374);
        statusText = cV.findViewById(2131362234);

        // The index passed to each ActionClickListener identifies the control: 0 to 4 for the
        // icons and 5 for the lock layout.
        firstIcon.setOnClickListener(new ActionClickListener(this, context, 0));
        secondIcon = cV.findViewById(2131362061);
        secondIcon.setOnClickListener(new ActionClickListener(this, context, 1));
        thirdIcon = cV.findViewById(2131362062);
        thirdIcon.setOnClickListener(new ActionClickListener(this, context, 2));
        fourthIcon = cV.findViewById(2131362063);
        fourthIcon.setOnClickListener(new ActionClickListener(this, context, 3));
        fifthIcon = cV.findViewById(2131362064);
        fifthIcon.setOnClickListener(new ActionClickListener(this, context, 4));
        lockLayout = cV.findViewById(2131362250);
        // The lock layout starts unclickable and disabled, so its index-5 listener cannot fire
        // before enableOptions.
        lockLayout.setClickable(false);
        lockLayout.setEnabled(false);
        lockLayout.setOnClickListener(new ActionClickListener(this, context, 5));
    }

    /**
     * Static helper that unlocks and restyles the given popup. The fifth icon gets a different
     * image from the first four.
     */
    public static void enableOptions(OptionsPopup popup) {
        // Unlock options.
        RelativeLayout lockLayout = popup.lockLayout;
        lockLayout.setClickable(true);
        lockLayout.setEnabled(true);
        lockLayout.setBackgroundResource(2131230862);

        // Update status text.
        Context context = popup.context;
        Resources resources = context.getResources();
        int color = resources.getColor(2131100458);
        popup.statusText.setTextColor(color);

        // Update icons.
        popup.firstIcon.setImageResource(2131230955);
        popup.secondIcon.setImageResource(2131230955);
        popup.thirdIcon.setImageResource(2131230955);
        popup.fourthIcon.setImageResource(2131230955);
        popup.fifthIcon.setImageResource(2131230938);

    }

    public final void setDimmed(boolean dimmed) {
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) this.context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Lower the activity window's opacity while dimmed.
        float newIntensity = dimmed ? 0.4F : 1.0f;
        params.alpha = newIntensity;
        activity.getWindow().setAttributes(params);
    }

}
