package neat.system;

/** The system through which tasks reach their application. */
public class ApplicationSystem extends Session {
    public static final int ID = 0;

    private final Application application;

    public ApplicationSystem(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
