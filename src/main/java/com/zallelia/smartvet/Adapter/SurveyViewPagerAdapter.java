/*
 * Supplies a pager with prebuilt question fragments: page n is the fragment at index n of the list
 * given to the constructor, and the page count is that list's size.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallelia.smartvet.Activity.SurveyActivity;
import com.zallelia.smartvet.Entity.SurveyQuestion;
import com.zallelia.smartvet.Fragment.QuestionFragment;

import java.util.ArrayList;

public class SurveyViewPagerAdapter  extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<SurveyQuestion> QuestionList;

    private ArrayList<QuestionFragment> QuestionFragmentList  = new ArrayList<>();

    /**
     * Both constructors set the same fields; the second one takes a SurveyActivity as the context.
     */
    public SurveyViewPagerAdapter(FragmentManager fm, Context context, ArrayList <SurveyQuestion> QuestionList, ArrayList <QuestionFragment> QuestionFragmentList) {
        super(fm);
        this.context = context;
        this.QuestionList = QuestionList;
        this.QuestionFragmentList = QuestionFragmentList;
    }

    public SurveyViewPagerAdapter(FragmentManager fm, SurveyActivity mainContext, ArrayList<SurveyQuestion> questionList, ArrayList<QuestionFragment> questionFragmentList) {
        super(fm);
        this.context = mainContext;
        this.QuestionList = questionList;
        this.QuestionFragmentList = questionFragmentList;
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment it has not created yet,
     * so the list must be in page order before the pager first asks for pages.
     */
    @Override
    public Fragment getItem(int position) {
        return QuestionFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return QuestionFragmentList.size();
    }
}
