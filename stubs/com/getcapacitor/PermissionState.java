// Stand-in for Capacitor's PermissionState.
package com.getcapacitor;

public enum PermissionState {
    GRANTED("granted"),
    DENIED("denied"),
    PROMPT("prompt"),
    PROMPT_WITH_RATIONALE("prompt-with-rationale");

    private final String state;

    PermissionState(String state) {
        this.state = state;
    }

    public static PermissionState byState(String state) {
        for (PermissionState value : values()) {
            if (value.state.equals(state)) return value;
        }
        // An unknown state gives PROMPT here, while Capacitor's byState throws.
        return PROMPT;
    }

    @Override
    public String toString() {
        return state;
    }
}
