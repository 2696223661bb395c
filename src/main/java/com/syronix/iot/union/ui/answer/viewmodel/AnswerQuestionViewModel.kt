/*
 * Holds the observable state of a question-answering screen: a plain list of questions plus
 * LiveData for a heading, two question slots with their titles, answer and submit states, loading
 * and a result, each starting as null or false.
 */
package com.syronix.iot.union.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.AnswerQuestionRemote

class AnswerQuestionViewModel constructor(private val answerRepository: AnswerQuestionRemote) :
    ViewModel() {

    /**
     * A plain list rather than LiveData, so changes to it notify no observers.
     */
    val randomQuestionList = ArrayList<VipPackageQuestionResponse>()
    val questionTitle = MutableLiveData<CharSequence?>(null)
    val question1Title = MutableLiveData<CharSequence?>(null)
    val question2Title = MutableLiveData<CharSequence?>(null)
    val question1 = MutableLiveData<VipPackageQuestionResponse?>(null)
    val question2 = MutableLiveData<VipPackageQuestionResponse?>(null)
    val answerState = MutableLiveData<AnswerQuestionState?>(null)
    val answerAllSubmitState = MutableLiveData<Boolean>(false)

    val loadingState = MutableLiveData(false)

    val resultData = MutableLiveData<Any?>(null)

}
