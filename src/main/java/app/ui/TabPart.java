/*
 * Names the three parts of a tab row: tabs, divider and indicator.
 */
package app.ui;

public enum TabPart {
    Tabs,
    Divider,
    Indicator
}
