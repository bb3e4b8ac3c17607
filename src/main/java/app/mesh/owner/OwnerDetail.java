package app.mesh.owner;

/**
 * Mutable record of a name, label, role and active flag, declared with the raw Comparable type.
 * Only the implicit constructor exists, so every field starts null or false until its setter runs.
 */
public class OwnerDetail implements Comparable {
    private boolean active;
    private String label;
    private String name;
    private String role;

    public String getLabel() {
        return label;
    }

    public String getRole() {
        return role;
    }

    public boolean isActive() {
        return active;
    }

    public int compareTo( Object obj ) {
        return 1;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    public void setRole( String role ) {
        this.role = role;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setActive( boolean active ) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

}
