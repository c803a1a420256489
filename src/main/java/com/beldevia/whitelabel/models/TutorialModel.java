package com.beldevia.whitelabel.models;

/**
 * A how-to-ride page from GET tutorial/fleet/{id}. img is appended to the tutorial image base
 * URL. When instruction is true the page shows instructionText, which is HTML.
 */
public class TutorialModel {
    private String title;
    private String img;
    private boolean instruction;
    private String instructionText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean getInstruction() {
        return instruction;
    }

    public void setInstruction(boolean instruction) {
        this.instruction = instruction;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }
}
