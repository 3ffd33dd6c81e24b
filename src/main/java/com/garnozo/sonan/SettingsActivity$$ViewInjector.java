/*
 * Binds SettingsActivity's three toggle buttons and its font-size spinner to the views with ids
 * tog_diacritics, tog_alarm_random, tog_alarm_specific and spinner_font. inject looks up each view
 * as required and casts it to the type of the field it is assigned to. reset sets all four fields
 * back to null. Each quoted string names the field in the error reported when its view is missing
 * or has the wrong type.
 */
package com.garnozo.sonan;

import android.view.View;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewInjector<T extends com.garnozo.sonan.SettingsActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tog_diacritics, "field 'Diacritics'");
    target.Diacritics = finder.castView(view, R.id.tog_diacritics, "field 'Diacritics'");
    view = finder.findRequiredView(source, R.id.tog_alarm_random, "field 'AlarmRandom'");
    target.AlarmRandom = finder.castView(view, R.id.tog_alarm_random, "field 'AlarmRandom'");
    view = finder.findRequiredView(source, R.id.tog_alarm_specific, "field 'AlarmSpecific'");
    target.AlarmSpecific = finder.castView(view, R.id.tog_alarm_specific, "field 'AlarmSpecific'");
    view = finder.findRequiredView(source, R.id.spinner_font, "field 'SpinnerFontSize'");
    target.SpinnerFontSize = finder.castView(view, R.id.spinner_font, "field 'SpinnerFontSize'");
  }

  @Override public void reset(T target) {
    target.Diacritics = null;
    target.AlarmRandom = null;
    target.AlarmSpecific = null;
    target.SpinnerFontSize = null;
  }
}
