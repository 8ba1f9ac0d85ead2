/*
 * Lists employees whose EmployeeType is Driver in a lookup dialog, by ID number and name ordered
 * by name, and loads the choice as an Employee entity.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DriverDialog extends LookupDialog {
    
    public DriverDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Employee List");
        
        query.append("SELECT employee.EmployeeCode 'ID No.' ");
        query.append(",EmployeeName 'Name' ");
        query.append(" FROM employee ");
        query.append(" WHERE employee.EmployeeType = 'Driver' ");
        query.append(" ORDER BY EmployeeName ");

        entityClass = Employee.class;
    }
    
}
