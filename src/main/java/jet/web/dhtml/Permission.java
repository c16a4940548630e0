/*
 * Seven yes-or-no flags for view, read, write, delete, execute, schedule and grant rights.
 */
package jet.web.dhtml;

class Permission {
    boolean visible;
    boolean read;
    boolean write;
    boolean delete;
    boolean execute;
    boolean schedule;
    boolean grant;
}
