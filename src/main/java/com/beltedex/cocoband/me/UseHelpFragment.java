/*
 * Lists the help questions from R.array.help_title and shows the matching answer from
 * R.array.help_content in a single text view. Row taps are not handled here: the presenter
 * attached in initData calls showAnswer with the tapped position.
 */
package com.beltedex.cocoband.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.viewholder.GoalsViewHolder;
import com.beltedex.cocoband.mvp.presenter.UseHelpPresenter;
import com.beltedex.cocoband.mvp.view.HelpView;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.Arrays;

/**
 * Help with the band: the questions, and the answer to the one tapped (the presenter hands on the
 * tapped row).
 */
public class UseHelpFragment extends BaseFragment implements HelpView {

    UseHelpPresenter presenter;
    private TextView answer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_help;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(R.string.fragment_help_title, (Toolbar) rootView.findViewById(R.id.toolbar));
        answer = (TextView) rootView.findViewById(R.id.text_tips);
        RecyclerView questions = (RecyclerView) rootView.findViewById(R.id.rv);
        questions.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerAdapter<String> adapter = new RecyclerAdapter<>(GoalsViewHolder.class);
        questions.setAdapter(adapter);
        // The list is the whole help_title array, read once when the view is set up.
        adapter.setData(Arrays.asList(getResources().getStringArray(R.array.help_title)));
    }

    @Override
    public void showAnswer(int position) {
        // The position indexes help_content directly, so the two arrays must share order and
        // length; a position past the end throws ArrayIndexOutOfBoundsException.
        answer.setText(getResources().getStringArray(R.array.help_content)[position]);
    }
}
