/*
 * Copies a parsed EvaluateResult into an EvaluateResponse, turning each hypothesis transcript, a
 * JSON string, into a Hypotheses object through the given Gson.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import app.support.ErrorReporter;
import com.google.gson.Gson;

public class ConverterUtils {

    /**
     * Wraps the parsed object in a new entity and appends it; the response's result and its
     * hypotheses list must already exist.
     */
    public static void addHypotheses(EvaluateResponse evaluateResponse, Hypotheses hypotheses) {
        EvaluateResponse.ResultEntity.HypothesesEntity hyp = new EvaluateResponse.ResultEntity.HypothesesEntity();
        hyp.hypotheses = hypotheses;
        evaluateResponse.result.hypotheses.add(hyp);
    }

    /**
     * Fills and returns the same response that was passed in.
     */
    public static EvaluateResponse covert(Gson converter, EvaluateResult evaluateResult, EvaluateResponse evaluateResponse) {
        // A null result leaves the response untouched.
        if (evaluateResult == null) return evaluateResponse;
        try {
            evaluateResponse.status = evaluateResult.getStatus();
            evaluateResponse.id = evaluateResult.getId();
            evaluateResponse.segment = evaluateResult.getSegment();
            evaluateResponse.type = evaluateResult.getType();

            EvaluateResult.ResultEntity resultEntity = evaluateResult.getResult();
            evaluateResponse.result.isFinal = resultEntity.isFinalX();
            for (EvaluateResult.ResultEntity.HypothesesEntity hypotheses : resultEntity.getHypotheses()) {
                String hy = hypotheses.getTranscript();
                // A transcript that is not valid JSON for Hypotheses throws, skipping the
                // remaining hypotheses; a null transcript makes fromJson return null, which is
                // still added.
                addHypotheses(evaluateResponse, converter.fromJson(hy, Hypotheses.class));
            }
        } catch (Exception e) {
            // Any failure is reported and stops the copy, leaving fields set so far in place.
            ErrorReporter.report(e);
        }
        return evaluateResponse;
    }


}
