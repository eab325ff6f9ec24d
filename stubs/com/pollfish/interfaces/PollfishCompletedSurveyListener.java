// Stand-in for Pollfish's PollfishCompletedSurveyListener: implemented by the activity to hear of a completed survey.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishCompletedSurveyListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
