/*
 * Declares an empty presenter interface, so implementing it requires no methods.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

public interface ISearchFileFragmentPresenter {
}
