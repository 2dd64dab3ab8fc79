/*
 * Presenter contract for loading a task's details and submitting an order, implemented by
 * ContentPresenter.
 */
package app.ui.order;

import mvp.base.Releasable;

import java.util.List;

public interface ExchangeView extends Releasable {
    void loadDetail(int taskId);

    void submitOrder(String number, int id, String code, List<Integer> list);
}
