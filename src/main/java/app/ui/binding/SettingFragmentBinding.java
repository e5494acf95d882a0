/*
 * Binds the settings screen: a back icon and three rows, each wired to a ClickCallback with ids 1
 * to 4 that lead into onClick. Dirty bit 2 marks the listeners to attach. The constructor and
 * invalidateAll set it, and executeBindings clears it. onClick goes back on id 1, opens a share
 * chooser on id 2, opens a web document with ACTION_VIEW on id 3, and navigates to the feedback
 * destination on id 4. Nothing is observed, and setVariable accepts nothing, so the fragment field
 * is assigned directly; until then every tap is a no-op.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.SettingFragment;
import callback.ClickCallback;
import callback.ClickHandler;

public final class SettingFragmentBinding extends ViewDataBinding implements ClickHandler {
   public static final int NO_ID = 0;

   public final ClickCallback feedbackClickListener;

   public final ClickCallback docsClickListener;

   public final ClickCallback shareClickListener;

   public final ClickCallback iconClickListener;

   public long mDirtyFlags;

   public final ImageView iconView;

   public final LinearLayout docsRow;

   public final LinearLayout feedbackRow;

   public final LinearLayout shareRow;

   public final LinearLayout rootLayout;

   public SettingFragment fragment;

   public SettingFragmentBinding(View view) {
      // Five slots with no id table, all found by binding tag: root, icon, then the share, docs
      // and feedback rows.
      this(view, ViewDataBinding.mapBindings(null, view, 5, null, null));
   }

   private SettingFragmentBinding(View view, Object[] bindings) {
      // The 0 reserves no observer slots, which matches onFieldChange always returning false.
      super(null, view, 0);
      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.iconView = (ImageView)bindings[1];
      this.iconView.setTag((Object)null);
      this.shareRow = (LinearLayout)bindings[2];
      this.shareRow.setTag((Object)null);
      this.docsRow = (LinearLayout)bindings[3];
      this.docsRow.setTag((Object)null);
      this.feedbackRow = (LinearLayout)bindings[4];
      this.feedbackRow.setTag((Object)null);
      this.setRootTag(view);
      this.iconClickListener = new ClickCallback(this, 1);
      this.shareClickListener = new ClickCallback(this, 2);
      this.feedbackClickListener = new ClickCallback(this, 4);
      // Ids: icon 1, share row 2, docs row 3, feedback row 4.
      this.docsClickListener = new ClickCallback(this, 3);
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // All four listeners are attached together only on a pass that has bit 2.
      if ((dirtyFlags & 2L) != 0L) {
         this.iconView.setOnClickListener(this.iconClickListener);
         this.shareRow.setOnClickListener(this.shareClickListener);
         this.docsRow.setOnClickListener(this.docsClickListener);
         this.feedbackRow.setOnClickListener(this.feedbackClickListener);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      boolean pending;
      synchronized(this) {
         pending = this.mDirtyFlags != 0L;
      }

      return pending;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void onClick(int id) {
      SettingFragment fragment;
      if (id != 1) {
         label61: {
            if (id != 2) {
               if (id != 3) {
                  if (id != 4) {
                     break label61;
                  }

                  fragment = this.fragment;
                  if (fragment != null) {
                     // Navigation goes through the fragment's own helper using the
                     // feedbackFragment destination id.
                     fragment.navigateToDestination(R.id.feedbackFragment);
                     break label61;
                  }
               } else {
                  fragment = this.fragment;
                  if (fragment != null) {
                     Intent share = new Intent();
                     // ACTION_VIEW with a web address lets the system pick a handler such as a
                     // browser.
                     share.setAction("android.intent.action.VIEW");
                     share.setData(Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/edit"));
                     try {
                        // startActivity throws when no app can handle the intent. The empty catch
                        // swallows any exception, so the tap then has no visible effect.
                        fragment.startActivity(share);
                     } catch (Exception e) {

                     }
                     break label61;
                  }
               }
            } else {
               fragment = this.fragment;
               if (fragment != null) {
                  Intent share = new Intent();
                  // ACTION_SEND with type text/plain sends the store-page text as EXTRA_TEXT.
                  // EXTRA_TITLE carries the same text with a prefix.
                  share.setAction("android.intent.action.SEND");
                  share.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=calculator.currencyconverter.tipcalculator.unitconverter.free");
                  share.putExtra("android.intent.extra.TITLE", "Share it to your friends now! https://play.google.com/store/apps/details?id=calculator.currencyconverter.tipcalculator.unitconverter.free");
                  share.setType("text/plain");
                  // createChooser makes the system show the app picker every time, using the
                  // prefixed text as the picker title.
                  Intent shareIntent = Intent.createChooser(share, "Share it to your friends now! https://play.google.com/store/apps/details?id=calculator.currencyconverter.tipcalculator.unitconverter.free");
                  try {
                     fragment.startActivity(shareIntent);
                  } catch (Exception e) {

                  }
                  break label61;
               }
            }
         }
      } else {
         fragment = this.fragment;
         if (fragment != null) {
            // Id 1 (the icon) goes back one step through the fragment.
            fragment.navigateUp();
         }
      }

   }

    public static SettingFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates R.layout.setting_fragment with no parent, so the caller attaches the root view.
        return DataBindingUtil.inflate(inflater, R.layout.setting_fragment, null, false);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone covers every binding this class makes, so it serves as a full
            // invalidation.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
