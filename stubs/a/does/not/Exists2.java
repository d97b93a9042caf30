/*
 * Stand-in for an outside packer's marker class (a.does.not.Exists2): an empty class that the
 * packed classes only name in a branch that never runs.
 */
package a.does.not;

public class Exists2 {
}
