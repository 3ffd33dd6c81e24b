/*
 * AddDialog calls Refresh on its host activity after changing group data.
 */
package com.garnozo.sonan.Interfaces;

public interface InterfacesBindTasks {

    public void Refresh();
}
