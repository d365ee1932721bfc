/*
 * Renders one search keyword in a single TextView, either as a hot keyword or as a suggestion
 * whose typed prefix is highlighted. bind first attaches the click listener and then picks a look.
 * Hot keywords with a nonzero fontSize get small normal text, and every other case gets large bold
 * text. A suggestion with keyWords set is rebuilt from HTML, with the prefix darker than the rest.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.nortenix.android_girlywallpapers.R;

@EpoxyModelClass(layout = R.layout.item_search_recommended)
public abstract class SearchKeywordModel extends EpoxyModelWithHolder<SearchKeywordModel.SearchKeywordHolder> {

  @EpoxyAttribute
  public String name;
  @DimenRes
  @EpoxyAttribute
  public int fontSize = 0;
  @ColorRes
  @EpoxyAttribute
  public int color = 0;
  @EpoxyAttribute
  public String keyWords = null;
  @EpoxyAttribute
  public boolean isHotKeyWords = true;
  /**
   * DoNotHash keeps the listener object out of the hash, so only whether one is set counts.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  public View.OnClickListener listener = null;

  public class SearchKeywordHolder extends EpoxyHolder {
    public TextView mName;

    @Override
    protected void bindView(View itemView) {
      // The item layout's root view is itself the TextView.
      mName = (TextView) itemView;
    }
  }

  @Override
  public void bind(@NonNull SearchKeywordHolder holder) {
    holder.mName.setOnClickListener(listener);
    if (isHotKeyWords) {
      holder.mName.setText(name);
      // fontSize is read only as a zero or nonzero flag here; its value is never used as a size.
      if (fontSize != 0) {
        restoreText(holder, 14, Typeface.NORMAL, R.color.black_point38);
      } else {
        restoreText(holder, 28, Typeface.BOLD, R.color.colorTabTile);
      }
    } else {
      restoreText(holder, 28, Typeface.BOLD, R.color.colorTabTile);
      if (keyWords != null) {
        int keyWordLength = keyWords.length();
        Spanned colorStr;
        // name must be non-null here, since its length is read without a check; equal lengths mean
        // the whole name is the typed prefix.
        if (keyWordLength == name.length()) {
          colorStr =
              Html.fromHtml("<font color='#555555'><big>" + keyWords + "</big></font>");

        } else {
          String endString = "";
          // Example: name "flower" and keyWords "flo" give "flo" in the darker grey and "wer" in
          // the lighter one; if keyWords is longer than name, substring throws and the suffix
          // stays empty.
          try {
            endString = name.substring(keyWordLength, name.length());
          } catch (IndexOutOfBoundsException e) {
          }
          colorStr =
              Html.fromHtml("<font color='#555555'><big>" + keyWords + "</big></font>"
                  + "<font color='#969696'><big>" + endString + "</big></font>");
        }
        holder.mName.setText(colorStr);
      }
    }
  }

  /**
   * Called on every bind, because a recycled view keeps the size, style and colour from whatever
   * it showed before.
   */
  private void restoreText(@NonNull SearchKeywordHolder holder, int textSize, int textStyle,
      @ColorRes int colorId) {
    holder.mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    // The style is derived from the current typeface, so a bold one turns normal again.
    holder.mName.setTypeface(Typeface.create(holder.mName.getTypeface(), textStyle), textStyle);
    holder.mName.setTextColor(ContextCompat.getColor(holder.mName.getContext(), colorId));
  }
}
