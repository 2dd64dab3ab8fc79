/*
 * Binds a list of AnswerInfo items to item_msg_qa_answer rows, putting each item's answer text
 * into the tv_answer view through BaseQuickAdapter's convert hook.
 */
package app.chat.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ResId;
import app.ResLayout;
import app.model.AnswerInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

// 适配器类，用于显示回答问题列表。
public class AnswerAdapter extends BaseQuickAdapter<AnswerInfo, BaseViewHolder> {

    public AnswerAdapter(List<AnswerInfo> data) {
        super(ResLayout.item_msg_qa_answer, data); // 使用资源布局 ID
    }

    @Override
    public void convert(BaseViewHolder holder, AnswerInfo answerInfo) {
        holder.setText(ResId.tv_answer, answerInfo.answer); // 设置回答文本
    }
}
