package unnamed;

/** What a link inside a page stands for. */
public enum UrlActionType {
    /**
     * ACTION and ACTIONGROUP carry ids in value, while URL carries a page.
     */
    ACTION, ACTIONGROUP, URL
}
