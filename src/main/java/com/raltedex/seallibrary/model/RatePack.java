/*
 * One page of reviews plus their summary: overall score, three sub-scores each with its own review
 * count, the total count, and a count for each of four rating levels.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * 评价列表一页和评价统计.
 */
public class RatePack {
    public float score;
    public float professional;
    public int professionalCount;
    public float communication;
    public int communicationCount;
    public float environment;
    public int environmentCount;
    public int count;
    public int superCount;
    public int veryCount;
    public int goodCount;
    public int badCount;
    public List<Rate> rateList;
}
