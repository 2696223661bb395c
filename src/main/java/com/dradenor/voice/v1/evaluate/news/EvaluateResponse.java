/*
 * A plain data holder for one evaluation reply. It has top-level status and identity fields, plus
 * a nested result that carries a final flag and a list of wrappers, each holding one Hypotheses
 * object. Every reference field starts non-null (empty strings, an empty list, fresh objects), so
 * readers can dereference them without checks unless a caller assigns null. The toString methods
 * nest, so printing the outer object prints the whole result tree.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResponse {

    public int segment;

    public EvaluateResponse() {}

    public boolean isSuccess;

    public String resultSource = "";

    public int status;

    public ResultEntity result = new ResultEntity();

    public String id = "";

    public String type = "";

    public int sequence;

    public String resultOrigin = "";

    @Override
    public String toString() {
        return "EvaluateResponse{" +
                ", resultSource='" + resultSource + '\'' +
                ", status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", resultOrigin='" + resultOrigin + '\'' +
                '}';
    }

    /**
     * The outer class does not implement Serializable, so Java serialization applies to this
     * nested result and not to a whole EvaluateResponse.
     */
    public static class ResultEntity implements Serializable {
        public boolean isFinal;
        public List<HypothesesEntity> hypotheses = new ArrayList<>();

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "isFinal=" + isFinal +
                    ", hypotheses=" + hypotheses +
                    '}';
        }

        public static class HypothesesEntity implements Serializable{
            public Hypotheses hypotheses = new Hypotheses();

            @Override
            public String toString() {
                return "HypothesesEntity{" +
                        "hypotheses=" + hypotheses +
                        '}';
            }

        }
    }
}
