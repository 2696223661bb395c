/*
 * Holds one parsed evaluate hypothesis: overall scores and audio references at the top, a rhythm
 * block, and word entries that each carry phone, stress and syllable lists. ConverterUtils fills
 * it with Gson from a transcript string; with no SerializedName on any field, JSON keys must match
 * the field names exactly, underscores included. The nested lists and the rhythm object all start
 * non-null, so callers can walk them without null checks unless a setter or the JSON sets them to
 * null. Every member is a plain accessor; nothing here computes a value.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hypotheses implements Serializable {
    /**
     * Numeric fields left out of the JSON keep Java's default of 0.
     */
    private int status;
    /**
     * Scores are doubles, so fractional values from the reply are kept.
     */
    private double fluency_score;
    /**
     * String fields left out of the JSON stay null.
     */
    private String online_audio_url;
    private String audio_url;
    private int length_ms;
    private double integrity_score;
    private double accurate_score;
    private String bos_bucket;
    private double score;
    private String bos_id;
    private String msg;
    private double prob;
    /**
     * Starts as an empty RhythmEntity, so getRhythm is non-null when the reply has no rhythm key.
     */
    private RhythmEntity rhythm= new RhythmEntity();
    /**
     * Starts at -1, so a reply that omits adult differs from one that sends 0.
     */
    private int adult = -1;

    /**
     * Starts empty; Gson replaces it with the parsed list when wordList is present.
     */
    private List<WordListEntity> wordList= new ArrayList<>();

    public double getAccurate_score() {
        return accurate_score;
    }

    public int getAdult() {
        return adult;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getBos_bucket() {
        return bos_bucket;
    }

    public String getBos_id() {
        return bos_id;
    }

    public double getFluency_score() {
        return fluency_score;
    }

    public double getIntegrity_score() {
        return integrity_score;
    }

    public int getLength_ms() {
        return length_ms;
    }

    public String getMsg() {
        return msg;
    }

    public String getOnline_audio_url() {
        return online_audio_url;
    }

    public double getProb() {
        return prob;
    }

    /**
     * Returns the held object itself, so changes by the caller show up here.
     */
    public RhythmEntity getRhythm() {
        return rhythm;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the list itself; callers that add or remove entries change this object.
     */
    public List<WordListEntity> getWordList() {
        return wordList;
    }

    public void setAccurate_score(double accurate_score) {
        this.accurate_score = accurate_score;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setBos_bucket(String bos_bucket) {
        this.bos_bucket = bos_bucket;
    }

    public void setBos_id(String bos_id) {
        this.bos_id = bos_id;
    }

    public void setFluency_score(double fluency_score) {
        this.fluency_score = fluency_score;
    }

    public void setIntegrity_score(double integrity_score) {
        this.integrity_score = integrity_score;
    }

    public void setLength_ms(int length_ms) {
        this.length_ms = length_ms;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnline_audio_url(String online_audio_url) {
        this.online_audio_url = online_audio_url;
    }

    public void setProb(double prob) {
        this.prob = prob;
    }

    /**
     * Accepts null, which undoes the non-null default.
     */
    public void setRhythm(RhythmEntity rhythm) {
        this.rhythm = rhythm;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accepts null, which undoes the empty default; getWordList then returns null.
     */
    public void setWordList(List<WordListEntity> wordList) {
        this.wordList = wordList;
    }

    /**
     * The nested entities have no toString of their own, so wordList and rhythm print as class
     * names with hash codes.
     */
    @Override
    public String toString() {
        return "Hypotheses{" +
                "status=" + status +
                ", fluency_score=" + fluency_score +
                ", online_audio_url='" + online_audio_url + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", length_ms=" + length_ms +
                ", integrity_score=" + integrity_score +
                ", accurate_score=" + accurate_score +
                ", bos_bucket='" + bos_bucket + '\'' +
                ", score=" + score +
                ", bos_id='" + bos_id + '\'' +
                ", msg='" + msg + '\'' +
                ", prob=" + prob +
                ", wordList=" + wordList +
                ", rhythm=" + rhythm +
                ", adult=" + adult +
                '}';
    }

    /**
     * Rhythm block with a tone string, an integer toneref and a double overall, mapped by exact
     * name.
     */
    public static class RhythmEntity implements Serializable {

        private String tone;
        private int toneref;
        private double overall;

        public double getOverall() {
            return overall;
        }

        public String getTone() {
            return tone;
        }

        public int getToneref() {
            return toneref;
        }

        public void setOverall(double overall) {
            this.overall = overall;
        }

        public void setTone(String tone) {
            this.tone = tone;
        }

        public void setToneref(int toneref) {
            this.toneref = toneref;
        }
    }

    /**
     * One word entry: word text, integer start and end, score and prob, plus phone, stress and
     * syllable lists.
     */
    public static class WordListEntity implements Serializable {

        private int start;
        private double score;
        private int end;
        private String word;
        private double prob;
        /**
         * All three lists start empty and are replaced by Gson only when the matching key is
         * present.
         */
        private List<PhoneListEntity> phoneList= new ArrayList<>();
        private List<StressEntity> stress= new ArrayList<>();
        private List<SyllableEntity> syllable = new ArrayList<>();

        public int getEnd() {
            return end;
        }

        /**
         * Returns the list itself, as do getStress and getSyllable.
         */
        public List<PhoneListEntity> getPhoneList() {
            return phoneList;
        }

        public double getProb() {
            return prob;
        }

        public double getScore() {
            return score;
        }

        public int getStart() {
            return start;
        }

        public List<StressEntity> getStress() {
            return stress;
        }

        public List<SyllableEntity> getSyllable() {
            return syllable;
        }

        public String getWord() {
            return word;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * Replacing a list drops the old one; null is accepted here and in the other list setters.
         */
        public void setPhoneList(List<PhoneListEntity> phoneList) {
            this.phoneList = phoneList;
        }

        public void setProb(double prob) {
            this.prob = prob;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStress(List<StressEntity> stress) {
            this.stress = stress;
        }

        public void setSyllable(List<SyllableEntity> syllable) {
            this.syllable = syllable;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * One phone entry; phone, phid and best are strings, start, end and pherr are integers,
         * and pitch and prob are doubles.
         */
        public static class PhoneListEntity implements Serializable {

            private String phone;
            private int start;
            private int pherr;
            private int end;
            private double pitch;
            private String phid;
            private String best;
            private double prob;

            public String getBest() {
                return best;
            }

            public int getEnd() {
                return end;
            }

            public int getPherr() {
                return pherr;
            }

            public String getPhid() {
                return phid;
            }

            public String getPhone() {
                return phone;
            }

            public double getPitch() {
                return pitch;
            }

            public double getProb() {
                return prob;
            }

            public int getStart() {
                return start;
            }

            public void setBest(String best) {
                this.best = best;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setPherr(int pherr) {
                this.pherr = pherr;
            }

            public void setPhid(String phid) {
                this.phid = phid;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPitch(double pitch) {
                this.pitch = pitch;
            }

            public void setProb(double prob) {
                this.prob = prob;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }

        /**
         * Stress entry holding stress_char, a double score and a ref string.
         */
        public static class StressEntity implements Serializable {

            private String stress_char;
            private double score;
            private String ref;

            public String getRef() {
                return ref;
            }

            public double getScore() {
                return score;
            }

            public String getStress_char() {
                return stress_char;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStress_char(String stress_char) {
                this.stress_char = stress_char;
            }
        }

        /**
         * Syllable entry holding syb_char, a double score and integer start and end.
         */
        public static class SyllableEntity implements Serializable {

            private String syb_char;
            private double score;
            private int start;
            private int end;

            public int getEnd() {
                return end;
            }

            public double getScore() {
                return score;
            }

            public int getStart() {
                return start;
            }

            public String getSyb_char() {
                return syb_char;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public void setSyb_char(String syb_char) {
                this.syb_char = syb_char;
            }
        }
    }
}
