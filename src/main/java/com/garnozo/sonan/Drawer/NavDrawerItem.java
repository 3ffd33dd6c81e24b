/*
 * Holds one navigation drawer entry: an icon string and a display name, both kept as public
 * fields.
 */
package com.garnozo.sonan.Drawer;

public class NavDrawerItem
{
    public String icon;
    public String name;

    /********************************* Constructor  ***********************************/
    public NavDrawerItem(String icon, String name)
    {
        this.icon = icon;
        this.name = name;
    }
}
