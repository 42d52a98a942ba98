package input

/** An action the rider took, handed to the action's handler (which may ignore what it holds). */
class ActionEvent
