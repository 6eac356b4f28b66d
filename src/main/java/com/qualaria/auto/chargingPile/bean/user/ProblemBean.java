package com.qualaria.auto.chargingPile.bean.user;

import java.io.Serializable;

/**
 * One common question with its answer; passed to ProblemActivity as the "problem" extra.
 */
public class ProblemBean implements Serializable {
    /**
     * Serializable for the Intent extra; the public fields are filled by the parser.
     */
    public long id;
    public String questionTitle;
    public String questionAnswer;
}
