package jet.web.dhtml;

/**
 * All flags are false until set.
 */
class Permission {
    boolean canCreate;
    boolean canDelete;
    boolean canEdit;
    boolean canView;
    boolean canExport;
    boolean canPrint;
    boolean canSort;
}
