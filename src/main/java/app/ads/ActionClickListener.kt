/*
 * Handles clicks for two separate screens, picking its behaviour from the type set by whichever
 * constructor was used. Types 0 to 4 are star taps in a rating popup that fill icons, change the
 * face image and texts and record a rating; type 5 is the popup's submit action, which either
 * shows a toast or opens the app's store page before dismissing. Type 6 belongs to a language list
 * row: it checks the tapped language alone, stores a tag on the owning activity and refreshes the
 * list. The context and dialog fields are typed Any and cast per branch, so each type works only
 * with its matching constructor.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.adapter.LanguageAdapter
import calculator.currencyconverter.tipcalculator.unitconverter.free.LanguageSelectActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LanguageBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ActionClickListener: View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 to 4 are star taps, 5 is the submit button and 6 is a language
     * row.
     */
    val type: Int
    /**
     * Holds a Context for the popup types and the LanguageAdapter for type 6; onClick casts it
     * according to type.
     */
    val context: Any
    /**
     * Holds a OptionsPopup for types 0 to 5 and a BaseViewHolder for the language list.
     */
    val dialog: Any


    /**
     * Popup listeners need a type from 0 to 5, because any other value reaches the branch that
     * casts dialog to BaseViewHolder.
     */
    constructor(dialog: OptionsPopup, context: Context, type: Int) : super(){
        this.type = type
        this.dialog = dialog
        this.context = context
    }

    /**
     * Type is fixed at 6 so clicks go to the language branch, with the adapter kept in context and
     * the row's holder in dialog.
     */
    constructor(adapter: LanguageAdapter, holder: BaseViewHolder) : super(){
        this.type = 6
        this.dialog = holder
        this.context = adapter
    }

    override fun onClick(view: View?) {
        when(type){
            // Each star case fills every icon up to and including the tapped one and records a
            // 1-based rating (type 0 gives 1, type 4 gives 5).
            0 -> {
                OptionsPopup.enableOptions(dialog as OptionsPopup)
                dialog.firstIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.faceIcon.setImageResource(R.drawable.ic_drop_star)
                dialog.titleText.text = (context as Context).resources.getString(R.string.text_ok)
                dialog.subtitleText.text = context.resources.getString(R.string.text_navigate)
                dialog.statusText.text = context.resources.getString(R.string.text_rate_title)
                dialog.rating = 1
            }
            // Same title and subtitle as the one-star case; only the second filled icon, the face
            // image and the rating differ.
            1 -> {
                OptionsPopup.enableOptions(dialog as OptionsPopup)
                dialog.firstIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.secondIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.faceIcon.setImageResource(R.drawable.ic_ellipse_star)
                dialog.titleText.text = (context as Context).resources.getString(R.string.text_ok)
                dialog.subtitleText.text = context.resources.getString(R.string.text_navigate)
                dialog.statusText.text = context.resources.getString(R.string.text_rate_title)
                dialog.rating = 2
            }
            // From three stars on, each level has its own title and subtitle strings.
            2 -> {
                OptionsPopup.enableOptions(dialog as OptionsPopup)
                dialog.firstIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.secondIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.thirdIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.faceIcon.setImageResource(R.drawable.ic_ellie_star)
                dialog.titleText.text = (context as Context).resources.getString(R.string.text_good)
                dialog.subtitleText.text = context.resources.getString(R.string.text_navigate_three)
                dialog.statusText.text = context.resources.getString(R.string.text_rate_title)
                dialog.rating = 3
            }
            3 -> {
                OptionsPopup.enableOptions(dialog as OptionsPopup)
                dialog.firstIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.secondIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.thirdIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.fourthIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.faceIcon.setImageResource(R.drawable.ic_ellipse_stard)
                dialog.titleText.text = (context as Context).resources.getString(R.string.text_nice)
                dialog.subtitleText.text = context.resources.getString(R.string.text_navigate_four)
                dialog.statusText.text = context.resources.getString(R.string.text_rate_title)
                dialog.rating = 4
            }
            4 -> {
                OptionsPopup.enableOptions(dialog as OptionsPopup)
                dialog.firstIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.secondIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.thirdIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.fourthIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.fifthIcon.setImageResource(R.drawable.ic_ellipse)
                dialog.faceIcon.setImageResource(R.drawable.ic_ellipse_max_star)
                dialog.titleText.text = (context as Context).resources.getString(R.string.text_best)
                dialog.subtitleText.text = context.resources.getString(R.string.text_navigate_five)
                dialog.statusText.text = context.resources.getString(R.string.text_rate_title)
                dialog.rating = 5
            }
            // Submit: a rating below 5 only shows a toast, while exactly 5 opens the app's store
            // page with the intent limited to the com.android.vending package.
            5 -> {
                ((dialog as OptionsPopup).rating).let {
                    if (it < 5) {
                        Toast.makeText((context as Context), (dialog.context).resources.getString(R.string.text_toast), Toast.LENGTH_SHORT).show()
                    } else {
                        // startActivity needs an Activity, so on this path context must be one;
                        // any exception from starting it, such as no app handling the intent, is
                        // caught and ignored so the popup is still dismissed.
                        try {
                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=calculator.currencyconverter.tipcalculator.unitconverter.free")
                            (context as Activity).startActivity(Intent(
                                Intent.ACTION_VIEW,
                                uri
                            ).apply { setPackage("com.android.vending") })
                        } catch (e: Exception){

                        }
                    }
                }
                // Reached after either outcome, closing the popup.
                dialog.dismiss()
            }
            else -> {
                (dialog as BaseViewHolder).let { holder ->
                    val position = holder.adapterPosition
                    // An adapter position of -1 means the row no longer has a place in the
                    // adapter, so the click is ignored.
                    if (position != -1){
                        (context as LanguageAdapter).let {
                            ((it.request)?.let { request ->
                                (request.items as List<LanguageBean>).let { items ->
                                    for (item in items) {
                                        // Clearing every item before checking the tapped one
                                        // leaves exactly one language checked.
                                        item.checked = false
                                    }
                                    // The adapter position is used directly as an index into
                                    // request.items, so rows and list entries must be in the same
                                    // order.
                                    items[position].checked = true
                                    // Maps the tapped display name to the tag stored on the
                                    // activity; any name not listed, English included, falls
                                    // through to "english".
                                    when{
                                        items[position].languageName == "Türkçe" -> (request.activity as LanguageSelectActivity).languageTag = "Turkçe"
                                        items[position].languageName == "Español" -> (request.activity as LanguageSelectActivity).languageTag = "Espanol"
                                        items[position].languageName == "Français" -> (request.activity as LanguageSelectActivity).languageTag = "francais"
                                        items[position].languageName == "Indonesia" -> (request.activity as LanguageSelectActivity).languageTag = "indonisia"
                                        items[position].languageName == "Italiano" -> (request.activity as LanguageSelectActivity).languageTag = "itali"
                                        items[position].languageName == "Deutsch" -> (request.activity as LanguageSelectActivity).languageTag = "Deutsch"
                                        items[position].languageName == "हिंदी" -> (request.activity as LanguageSelectActivity).languageTag = "hindi"
                                        items[position].languageName == "Português" -> (request.activity as LanguageSelectActivity).languageTag = "Portugues"
                                        items[position].languageName == "日本語" -> (request.activity as LanguageSelectActivity).languageTag = "日本語"
                                        items[position].languageName == "한국어" -> (request.activity as LanguageSelectActivity).languageTag = "한국어"
                                        items[position].languageName == "简体中文" -> (request.activity as LanguageSelectActivity).languageTag = "jtzw"
                                        items[position].languageName == "繁體中文" -> (request.activity as LanguageSelectActivity).languageTag = "ftzw"
                                        items[position].languageName == "Polski" -> (request.activity as LanguageSelectActivity).languageTag = "pl"
                                        items[position].languageName == "PyCCKИЙ" -> (request.activity as LanguageSelectActivity).languageTag = "ey"
                                        else -> (request.activity as LanguageSelectActivity).languageTag = "english"
                                    }
                                    (request.adapter as LanguageAdapter).notifyDataSetChanged()

                                    // The full refresh just before this redraws every row, so the
                                    // previously checked language loses its mark; the chosen tag
                                    // is then logged at error level.
                                    Log.e("---------------------", (request.activity as LanguageSelectActivity).languageTag)
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
