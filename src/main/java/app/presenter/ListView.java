/*
 * Callbacks the list presenter drives: the fetched images with the caller's finish flag, or an
 * error.
 */
package app.presenter;

import app.model.remote.ImageBean;
import java.util.List;
import mvp.base.PresenterView;

public interface ListView extends PresenterView<ListPresenter> {

  void showList(List<ImageBean> data, boolean finish);

  void showError();

}
