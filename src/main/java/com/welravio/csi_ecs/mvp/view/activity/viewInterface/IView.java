/*
 * The base toast contract for the view interfaces, with two overloads: an int string resource id
 * or literal text.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface IView {
    void showToast(int stringId);

    void showToast(String string);
}
