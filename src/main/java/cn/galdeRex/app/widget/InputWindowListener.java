/*
 * Callback pair for reporting when an input window shows or hides.
 */
package cn.galdeRex.app.widget;

public interface InputWindowListener {
    public void show();
    public void hidden();
}
