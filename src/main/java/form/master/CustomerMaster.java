package form.master;

/**
 * Master form for every Customer record, whatever its type. It is the location master with the
 * type shown.
 */
public class CustomerMaster extends LocationMaster {

    public CustomerMaster() {
        super(true);
    }

    /**
     * The type is chosen by the user, so nothing is assigned here.
     */
    @Override
    protected void customSave() {
    }
}
