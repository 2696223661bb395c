package com.syronix.iot.union.ui.answer.viewmodel

/** A question of the answer pages and the state of its answering; no member is read. */
class VipPackageQuestionResponse

class AnswerQuestionState
