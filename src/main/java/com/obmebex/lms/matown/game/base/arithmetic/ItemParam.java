/*
 * Holds one generated puzzle item: the numbers shown, the pool left after it, the quiz text and
 * the answer numbers.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import java.util.List;

public class ItemParam {

    private List<Integer> sequence;
    private List<Integer> remained;
    private String quiz;
    private List<Integer> solution;

    public List<Integer> getSequence() {
        return sequence;
    }

    /**
     * Keeps the list reference as given, so later changes the caller makes to it show through
     * here.
     */
    public void setSequence(List<Integer> seq) {
        this.sequence = seq;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quizText) {
        this.quiz = quizText;
    }

    public List<Integer> getRemained() {
        return remained;
    }

    public void setRemained(List<Integer> remainedNumbers) {
        this.remained = remainedNumbers;
    }

    /**
     * Joins the sequence values, each followed by two spaces, and then the quiz, so [4,3] with
     * x+x=7 gives 4  3  x+x=7; sequence must be set before calling.
     */
    public String describe() {
        String result = "";
        for (int i = 0; i < sequence.size(); i++) {
            result = result + String.valueOf(sequence.get(i)) + "  ";
        }
        return result + quiz;
    }

    public void setSolution(List<Integer> solutionNumbers) {
        this.solution = solutionNumbers;
    }

    public List<Integer> getSolution() {
        return solution;
    }
}
