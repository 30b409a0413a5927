package cloud.app.common.home;

/**
 * The presenter of the template-5 home (bottom menu bar).
 */
public class HomeFivePresenter extends HomePresenter {
}
