/*
 * Binds the nine view fields of SonaDetailsActivity to their layout ids: the favourite icon; the
 * title, category, hadeth, description and notes text views; the notes editing layout; its
 * EditText; and the save button. inject finds each view as required and casts it to the declared
 * field type, so a missing id or a wrong view class is reported with the quoted field name. reset
 * sets all nine fields back to null.
 */
package com.garnozo.sonan;

import android.view.View;

import butterknife.ButterKnife;

public class SonaDetailsActivity$$ViewInjector<T extends com.garnozo.sonan.SonaDetailsActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Favourite is bound from imgFavourite but typed as a TextView, since the activity colours it
    // as text and gives it an icon font through UIHelper.
    view = finder.findRequiredView(source, R.id.imgFavourite, "field 'Favourite'");
    target.Favourite = finder.castView(view, R.id.imgFavourite, "field 'Favourite'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'Title'");
    target.Title = finder.castView(view, R.id.txtTitle, "field 'Title'");
    view = finder.findRequiredView(source, R.id.txtCategory, "field 'Category'");
    target.Category = finder.castView(view, R.id.txtCategory, "field 'Category'");
    view = finder.findRequiredView(source, R.id.txtHadeth, "field 'Hadeth'");
    target.Hadeth = finder.castView(view, R.id.txtHadeth, "field 'Hadeth'");
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'Description'");
    target.Description = finder.castView(view, R.id.txtDescription, "field 'Description'");
    view = finder.findRequiredView(source, R.id.txtNotes, "field 'Notes'");
    target.Notes = finder.castView(view, R.id.txtNotes, "field 'Notes'");
    // VisableNotes is cast to LinearLayout, the layout that holds the notes editor and its save
    // button.
    view = finder.findRequiredView(source, R.id.visableNotes, "field 'VisableNotes'");
    target.VisableNotes = finder.castView(view, R.id.visableNotes, "field 'VisableNotes'");
    view = finder.findRequiredView(source, R.id.ETNotes, "field 'ETNotes'");
    target.ETNotes = finder.castView(view, R.id.ETNotes, "field 'ETNotes'");
    view = finder.findRequiredView(source, R.id.btnSaveNotes, "field 'SaveNotes'");
    target.SaveNotes = finder.castView(view, R.id.btnSaveNotes, "field 'SaveNotes'");
  }

  /**
   * Every field set in inject is cleared here, so the two methods must list the same fields.
   */
  @Override public void reset(T target) {
    target.Favourite = null;
    target.Title = null;
    target.Category = null;
    target.Hadeth = null;
    target.Description = null;
    target.Notes = null;
    target.VisableNotes = null;
    target.ETNotes = null;
    target.SaveNotes = null;
  }
}
