package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *  "scoreSystemCode": 1,
 *       "subjectScores": [
 *         {
 *           "subjectCode": 1,
 *           "rangeCode": "1",
 *           "isAllWell": 0,
 *           "totalScore": 20
 *         },
 *         {
 *           "subjectCode": 2,
 *           "rangeCode": "1",
 *           "isAllWell": 0,
 *           "totalScore": 15
 *         }
 *       ]
 */
data class ScoreConfigSubmit(
        @SerializedName("scoreSystemCode")
        val scoreSystemCode: Int? = null,
        @SerializedName("subjectScores")
        val subjectScores:List<SubjectScoreSubmit>? = null
):Serializable
