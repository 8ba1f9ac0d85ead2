package form.transaction;

import form.BaseForm;

/**
 * Placeholder screen: only the constructor that MainMDI calls, until the real screen lands.
 */
public class CounterEntry extends BaseForm {

    protected boolean canDelete() {
        return false;
    }

    protected boolean canSave() {
        return false;
    }

    protected void customSave() {
    }
}
