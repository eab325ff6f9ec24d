// Stand-in for Pollfish's SurveyInfo: an empty description of a completed survey.
package com.pollfish.classes;

public class SurveyInfo {}
