/*
 * Binds CategoryActivity's Pager and PagerTabStrip fields to the views with ids pager and
 * pager_title_strip in inject, and sets both back to null in reset. Each quoted string names the
 * field in the error reported when its view is missing.
 */
package com.garnozo.sonan;

import android.view.View;

import butterknife.ButterKnife;

public class CategoryActivity$$ViewInjector<T extends com.garnozo.sonan.CategoryActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'Pager'");
    target.Pager = finder.castView(view, R.id.pager, "field 'Pager'");
    view = finder.findRequiredView(source, R.id.pager_title_strip, "field 'PagerTabStrip'");
    target.PagerTabStrip = finder.castView(view, R.id.pager_title_strip, "field 'PagerTabStrip'");
  }

  @Override public void reset(T target) {
    target.Pager = null;
    target.PagerTabStrip = null;
  }
}
