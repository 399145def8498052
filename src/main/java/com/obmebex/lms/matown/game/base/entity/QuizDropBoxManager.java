/*
 * Keeps quiz drop boxes grouped by quiz id, plus a separate list of the boxes that are currently
 * active. addDropBox only registers a box. activateQuiz records the current quiz and appends all
 * of that quiz's boxes to the active list, refreshing each through updateFromInputEntity first.
 * Deactivation removes boxes from the active list but leaves their registration in place, so a
 * quiz can be activated again.
 */
package com.obmebex.lms.matown.game.base.entity;

import com.obmebex.lms.matown.game.base.quiz.QuizDropBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizDropBoxManager {

    private List<QuizDropBox> activeDropBoxes = new ArrayList<QuizDropBox>();
    private Map<Integer, List<QuizDropBox>> dropBoxesByQuizId = new HashMap<Integer, List<QuizDropBox>>();
    /**
     * Starts at 0, so until activateQuiz is called, activateDropBox accepts only boxes whose quiz
     * id is 0.
     */
    private int currentQuizId;

    public QuizDropBoxManager() {
    }

    /**
     * Returns the live list, so callers see later activations and removals.
     */
    public List<QuizDropBox> getActiveDropBoxes() {
        return activeDropBoxes;
    }

    public void addDropBox(QuizDropBox dropBox) {
        if (!dropBoxesByQuizId.containsKey(dropBox.getQuizId())) {
            dropBoxesByQuizId.put(dropBox.getQuizId(), new ArrayList<QuizDropBox>());
        }
        dropBoxesByQuizId.get(dropBox.getQuizId()).add(dropBox);
    }

    /**
     * Adds a single box the same way activateQuiz does, but only when it belongs to the current
     * quiz; a box for any other quiz is ignored.
     */
    public void activateDropBox(QuizDropBox quizDropBox) {
        if (quizDropBox.getQuizId() == currentQuizId) {
            quizDropBox.updateFromInputEntity();
            activeDropBoxes.add(quizDropBox);
        }
    }

    public void deactivateDropBox(QuizDropBox dropBox){
        if(activeDropBoxes.contains(dropBox)){
            activeDropBoxes.remove(dropBox);
        }
    }

    public void activateQuiz(int quizId) {
        currentQuizId = quizId;
        if (dropBoxesByQuizId.get(quizId) != null) {
            for (QuizDropBox quizDropBox : dropBoxesByQuizId.get(quizId)) {
                quizDropBox.updateFromInputEntity();
                activeDropBoxes.add(quizDropBox);
            }
        }
    }

    public void deactivateQuiz(int quizId) {
        if (dropBoxesByQuizId.containsKey(quizId)) {
            for (QuizDropBox quizDropBox : dropBoxesByQuizId.get(quizId)) {
                if (activeDropBoxes.contains(quizDropBox)) {
                    activeDropBoxes.remove(quizDropBox);
                }
            }
        }
    }
}
