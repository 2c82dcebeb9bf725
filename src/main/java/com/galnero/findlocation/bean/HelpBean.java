package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the help list: one question and its HTML answer per item.
public class HelpBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String questions;
        private String answers;

        public String getQuestions() {
            return questions;
        }

        public String getAnswers() {
            return answers;
        }
    }
}
